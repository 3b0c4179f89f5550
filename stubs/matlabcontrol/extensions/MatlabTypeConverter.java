/*
 * Stand-in for matlabcontrol's MatlabTypeConverter. MATLAB is a host program
 * that is not on this machine and not rebuilt here; no proxy exists to send
 * an array to.
 */
package matlabcontrol.extensions;

import matlabcontrol.MatlabProxy;

/**
 * Stand-in for the converter that sends arrays to MATLAB
 */
public class MatlabTypeConverter {

	/**
	 * @param proxy
	 *            Connection to MATLAB
	 */
	public MatlabTypeConverter(MatlabProxy proxy) {
	}

	/**
	 * Refuses to send the array, as no MATLAB session exists
	 * 
	 * @param name
	 *            MATLAB name of the variable
	 * @param array
	 *            Array to send
	 * @throws Exception
	 *             Always
	 */
	public void setNumericArray(String name, MatlabNumericArray array) throws Exception {
		throw new Exception("No MATLAB is installed on this machine.");
	}
}
