' Placeholder for copyInputTemplate.vbs: the script that Windows' script host runs with Excel, which is not part of this build (see stubs/cmd and README.md).
