/*
 * Stand-in for matlabcontrol's MatlabNumericArray. MATLAB is a host program
 * that is not on this machine and not rebuilt here; the array is never sent.
 */
package matlabcontrol.extensions;

/**
 * Stand-in for a numeric array to be sent to MATLAB
 */
public class MatlabNumericArray {

	/**
	 * @param real
	 *            Real parts
	 * @param imaginary
	 *            Imaginary parts, or null
	 */
	public MatlabNumericArray(double[][] real, double[][] imaginary) {
	}
}
