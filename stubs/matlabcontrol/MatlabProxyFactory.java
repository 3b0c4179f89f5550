/*
 * Stand-in for matlabcontrol's MatlabProxyFactory. MATLAB is a host program
 * that is not on this machine and not rebuilt here: getProxy() always refuses,
 * so MainWindow.startMatlabSession shows its own message and the calculation
 * stays in Java.
 */
package matlabcontrol;

/**
 * Stand-in for the factory that connects to MATLAB
 */
public class MatlabProxyFactory {

	/**
	 * Creates the factory
	 * 
	 * @param options
	 *            Options for the MATLAB session
	 */
	public MatlabProxyFactory(MatlabProxyFactoryOptions options) {
	}

	/**
	 * Refuses to connect, as no MATLAB is on this machine
	 * 
	 * @return Never returns
	 * @throws Exception
	 *             Always
	 */
	public MatlabProxy getProxy() throws Exception {
		throw new Exception("No MATLAB is installed on this machine.");
	}
}
