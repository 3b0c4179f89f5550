/*
 * Combines two integer-keyed discrete distributions into the distribution of their sum or
 * difference. convolute pads both to a power-of-two length and multiplies their transforms in
 * cconvolve, which inverts the product with ifft. Complex arrays are double[2][n], with real parts
 * in row 0 and imaginary parts in row 1. The other methods compute the same results by direct
 * loops or in a MATLAB session.
 */
package backEnd;

import frontEnd.MainWindow;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JOptionPane;

public class Convolution {
	
	/**
	 * newSize is twice the combined key range L, which exceeds the linear convolution length 2L-1,
	 * so the cyclic product does not wrap around. For example, keys 2..4 and 3..5 give L 4 and
	 * newSize 8, and index i maps to key 2*2+i, so index 1 is key 5 = 2 + 3.
	 */
	public static DiscreteDistribution convolute(DiscreteDistribution x, DiscreteDistribution y) {
		
		// get size and min value
		int newSize = (int) (2*(Math.max(x.getMaximumKey(), y.getMaximumKey()) - Math.min(x.getMinimumKeyValue(), y.getMinimumKeyValue()) + 1));
		long minimumKey = Math.min(x.getMinimumKeyValue(), y.getMinimumKeyValue());
		
		// convert distributions in complex arrays
		double[][] a1 = Convolution.createArray(x, minimumKey, newSize);
		double[][] b1 = Convolution.createArray(y, minimumKey, newSize);
		
		// calculate convolution
		double[][] faltung = Convolution.cconvolve(a1, b1);
		
		// create distribution
		DiscreteDistribution d = new DiscreteDistribution(x.getUnit());
		
		double epsilon = MainWindow.getEpsilonSum();
		double probabilitySum = 0;
		int i = 0;
		// Stops once the accumulated mass is within epsilon of 1, dropping the tail, or when the
		// array ends.
		while ((1-probabilitySum) > epsilon && i < faltung[0].length) {
			d.setProbability(2*minimumKey+i, faltung[0][i]);
			probabilitySum = probabilitySum + faltung[0][i];
			i++;
		}
		
		d.optimizeHashMap();
		
		return d;
	}
	
	/**
	 * Writes the raw MATLAB convolution to matlab.csv next to the code source, using the URI path
	 * without its first character. The reduced result stays in MATLAB under matlabNameResult,
	 * while the Java result is loaded from the unreduced file with keys counted from minValue.
	 * Failures only show a dialog, so the result may be empty.
	 */
	public static DiscreteDistribution convoluteInMatlab(String matlabName1, String matlabName2, String matlabNameResult, long minValue, String unit) {
		
		DiscreteDistribution result = new DiscreteDistribution(unit);
		
		try {
			MainWindow.getMatlabSession().eval("convTemp = conv(" + matlabName1 + "(:, 2), " + matlabName2 + "(:, 2));");
			MainWindow.getMatlabSession().eval("csvwrite('" + 
					MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + 
					"matlab.csv', transpose(convTemp));");
			MainWindow.getMatlabSession().eval("minValue = " + minValue);
			MainWindow.getMatlabSession().eval(matlabNameResult + " = decreaseDistributionSize("
					+ "horzcat(transpose(linspace(minValue, minValue + size(convTemp, 1) - 1, size(convTemp, 1))), convTemp), "
					+ MainWindow.getEpsilonSum() + ", " + MainWindow.getEpsilonProbability() + ");");
			MainWindow.deleteVariableFromMatlab("minValue");
			MainWindow.deleteVariableFromMatlab("convTemp");
		} catch (Exception e) {
			JOptionPane.showOptionDialog(null, "MATLAB Error", "Error", JOptionPane.YES_NO_OPTION, 
					JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null );
		}
		
		try {
		result.loadDistributionFromCSV(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv", minValue);
		Files.delete((new File(MainWindow.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath().substring(1) + "matlab.csv")).toPath());
		} catch (Exception e) {
			JOptionPane.showOptionDialog(null, "MATLAB Error", "Error", JOptionPane.YES_NO_OPTION, 
					JOptionPane.ERROR_MESSAGE, null, new String[]{"OK"}, null );
		}
		
		return result;
	}
	
	/**
	 * Gives X minus Y by mirroring each key of y, e.g. {1, 3} becomes {-1, -3}, before convolute.
	 */
	public static DiscreteDistribution convoluteNegative(DiscreteDistribution x, DiscreteDistribution y) {
		
		DiscreteDistribution yNegative = new DiscreteDistribution(y.getUnit());
		
		// invert distribution
		for (long key : y.getDistributionHashMap().keySet()) {
			yNegative.setProbability(-key, y.getProbability(key));
		}
		
		// ready to convolute
		return Convolution.convolute(x, yNegative);
	}
	
	/**
	 * Direct difference over both key ranges, skipping zero probabilities, with no epsilon cut.
	 */
	public static DiscreteDistribution convoluteNegative2(DiscreteDistribution x, DiscreteDistribution y) {
		DiscreteDistribution result = new DiscreteDistribution(x.getUnit());
		
		double value;
		
		for (long i = x.getMinimumKeyValue(); i <= x.getMaximumKey(); i++) {
			if (x.getProbability(i) != 0) {
				for (long j = y.getMinimumKeyValue(); j <= y.getMaximumKey(); j++) {
					if (y.getProbability(j) != 0) {
						value = x.getProbability(i) * y.getProbability(j);
						result.addProbability(i - j, value);
					}
				}
			}
		}
		
		return result;
	}
	
	
	/**
	 * Zero probabilities are not skipped, so every key pair in the combined range gets an
	 * addProbability call.
	 */
	public static DiscreteDistribution convolutePositive(DiscreteDistribution x, DiscreteDistribution y) {
		DiscreteDistribution result = new DiscreteDistribution(x.getUnit());
		
		for (long i = x.getMinimumKeyValue(); i <= x.getMaximumKey(); i++) {
			for (long j = y.getMinimumKeyValue(); j <= y.getMaximumKey(); j++) {
				result.addProbability(i + j, x.getProbability(i) * y.getProbability(j));
			}
		}
		
		return result;
	}
	
	/**
	 * Recursive radix-2 transform that needs a power-of-two length, which getFFTsize ensures. It
	 * splits even and odd indices and merges them with the twiddle factor e^(-2πik/N).
	 */
	public static double[][] fft(double[][] input) {
	    int N = input[0].length;
	    if(N == 1)
	        return new double[][] {{input[0][0]}, {input[1][0]}};

	    double[][] q = new double[2][N/2];
	    for(int k = 0; k < N/2; k++) {
	        q[0][k] = input[0][2*k];
	        q[1][k] = input[1][2*k];
	    }
	    q = fft(q);

	    double[][] r = new double[2][N/2];
	    for(int k = 0; k < N/2; k++) {
	        r[0][k] = input[0][2*k+1];
	        r[1][k] = input[1][2*k+1];
	    }
	    r = fft(r);

	    double[][] y = new double[2][N];
	    for(int k = 0; k < N/2; k++) {
	        double kth = -2*k*Math.PI/N;
	        double[] wk = {Math.cos(kth), Math.sin(kth)};
	        double[] wkt = {wk[0]*r[0][k] - wk[1]*r[1][k], wk[0]*r[1][k] + wk[1]*r[0][k]};

	        y[0][k] = q[0][k] + wkt[0];
	        y[1][k] = q[1][k] + wkt[1];
	        y[0][k+N/2] = q[0][k] - wkt[0];
	        y[1][k+N/2] = q[1][k] - wkt[1];
	    }
	    return y;
	}
	
	/**
	 * Conjugates the caller's array in place, applies fft and divides by N, which gives the
	 * inverse in the real row that convolute reads.
	 */
	public static double[][] ifft(double[][] x) {
		int N = x[0].length;
		for (int i = 0; i < N; i++) {
			x[1][i] = -x[1][i];
		}
		double[][] y = fft(x);
		for (int i = 0; i < N; i++) {
			y[0][i] = y[0][i] / N;
			// Values below epsilon, negative rounding noise included, become 0.
			if (y[0][i] < MainWindow.getEpsilonSum())
				y[0][i] = 0;
			y[1][i] = y[1][i] / N;
			if (y[1][i] < MainWindow.getEpsilonSum())
				y[1][i] = 0;
		} 
		return y;
	}
	
	public static double[][] cconvolve(double[][] x, double[][] y) {

		// should have N >= n + m - 1
		int N = x[0].length;

		double[][] a = fft(x);
		double[][] b = fft(y);

		double[][] c = new double[2][N];
		
		for (int i = 0; i < N; i++) {
			c[0][i] = a[0][i]*b[0][i] - a[1][i]*b[1][i];
			c[1][i] = a[0][i]*b[1][i] + a[1][i]*b[0][i];
		}

		return ifft(c);
	}
	
	/**
	 * Key k goes to index k - minimumKey, and the rest is zero-filled up to the power-of-two
	 * length.
	 */
	public static double[][] createArray(DiscreteDistribution d, long minimumKey, int newSize) {
		int n = Convolution.getFFTsize(newSize);
		double[][] arrayOfComplex = new double[2][n];
		
		int i;
		for (i = 0; i < (d.getMaximumKey() - minimumKey) + 1; i++) {
			arrayOfComplex[0][i] = d.getProbability(i + minimumKey);
			arrayOfComplex[1][i] = 0;
		}
		for (i = (int) ((d.getMaximumKey() - minimumKey) + 1); i < n; i++) {
			arrayOfComplex[0][i] = 0;
			arrayOfComplex[1][i] = 0;
		}
		
		return arrayOfComplex;
	}
	
	/**
	 * Smallest power of two not below length, e.g. 9 gives 16.
	 */
	public static int getFFTsize(int length) {
		double exponent = Math.ceil(Math.log(length)/Math.log(2));
		return (int) Math.pow(2, exponent);
	}
}
