/*
 * Stand-in for matlabcontrol's MatlabProxy. MATLAB is a host program that is
 * not on this machine and not rebuilt here; no proxy is ever handed out (see
 * MatlabProxyFactory.getProxy), so the calculation stays in Java.
 */
package matlabcontrol;

/**
 * Stand-in for a connection to a running MATLAB session
 */
public class MatlabProxy {

	/**
	 * Evaluates a MATLAB command; there is no MATLAB behind this stand-in
	 * 
	 * @param command
	 *            MATLAB command
	 * @throws Exception
	 *             Always, as no MATLAB session exists
	 */
	public void eval(String command) throws Exception {
		throw new Exception("No MATLAB is installed on this machine.");
	}
}
