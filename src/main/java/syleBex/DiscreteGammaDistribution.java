/*
 * Turns a continuous gamma distribution with a given mean and squared coefficient of variation
 * into a probability table over whole numbers. The constructor cuts the gamma CDF at points
 * shifted by an offset and tries offsets from 0.1 upward. It scores each table by how far its mean
 * is from the target and keeps the closest one.
 */
package syleBex;

import org.apache.commons.math3.distribution.GammaDistribution;

//DiscreteGammaDistribution-class
public class DiscreteGammaDistribution extends DiscreteDistribution
{
	
	//data variables
	private double eps = 0.00001;
	private double ratio = 0.1;
	private double[] discreteGammaDistribution;
	private double error;
	private final double epsError = 0.05;
	private double errorPrev = Double.MAX_VALUE;
	private boolean condition = false;
		
	//constructor
	//conditions for the construction are not verified
	public DiscreteGammaDistribution( double expectedValue, double variability ) 
	{
			
		double scale,shape;
		
		// Variance is variability times mean squared, so scale is variability times mean and shape
		// is 1 / variability; for mean 4 and variability 0.25, the variance is 4, scale is 1 and
		// shape is 4.
		scale =  getVariance( expectedValue, variability ) / expectedValue;
		shape = expectedValue / scale;
		
		GammaDistribution gammaDistribution = new GammaDistribution( shape, scale );
		
		discreteGammaDistribution = new double[ getNumberPositions( gammaDistribution ) + 1 ];
		double[] bestDistribution = discreteGammaDistribution;
			
		while ( !condition ) 
		{
			
			// The candidate is stored in the field before scoring because getExpectedValue reads
			// the field; ratio grows by 0.05 per pass until the mean is within 0.05 of the target
			// or ratio has passed 0.9.
			discreteGammaDistribution = calculateDistribution( gammaDistribution, ratio );
			error = Math.abs( getExpectedValue() - expectedValue );
			
			if ( error < errorPrev ) 
			{
				errorPrev = error;
				bestDistribution = discreteGammaDistribution;
				}
			
			if ( error < epsError ) 
			{
				condition = true;
				}
			
			if ( ratio > 0.9 ) 
			{
				  condition = true;
			} else 
			{
				ratio += 0.05;
				
			}
		}
		discreteGammaDistribution = bestDistribution;
	}
	
	//methods
	@Override
	public double getFirstMoment()
	{
		double result = 0;
		
		for ( int i = 0; i < discreteGammaDistribution.length; i ++ ) 
		{
			result += discreteGammaDistribution[i] * i;
		}
		
		return result;
	}	
		
	@Override
	public double getExpectedValue() 
	{
		return getFirstMoment();
			
	}
	
	@Override
	public double getVariability() 
	{
		
		double result = getSecondMoment() - getFirstMoment()*getFirstMoment();
		result /= getFirstMoment()*getFirstMoment();
		
		return result;
			
	}
	
	public double[] getDistribution() 
	{
		return discreteGammaDistribution;
	}
	
	private double getVariance( double expectedValue, double variability ) 
	{
		return variability * expectedValue * expectedValue;
	}
	
	private double getSecondMoment() 
	{
			
		double result = 0;
		
		for ( int i = 0; i < discreteGammaDistribution.length; i ++) 
		{
			result += discreteGammaDistribution[i] * i * i;
		}
		
		return result;
	}
		
	private int getNumberPositions( GammaDistribution gammaDistribution) 
	{
		
		int result = 0;
			
		// Finds the smallest whole number n whose CDF is at least 1 - eps; each table gets n + 1
		// slots so that index n can hold the tail.
		while ( gammaDistribution.cumulativeProbability( result ) < 1 - eps ) 
		{
			result++;
		}
			
		return result;
	}
		
	private double[] calculateDistribution( GammaDistribution gammaDistribution, double ratio )
	{
			
		double sum = 0;
		double[] result = new double[ getNumberPositions( gammaDistribution ) + 1 ];
			
		for ( int i = 0; i < getNumberPositions( gammaDistribution ); i ++) 
		{
				
			// Index 0 stays zero, index 1 takes all mass up to 1 + ratio, and each later index i
			// takes the mass between i - 1 + ratio and i + ratio; the last slot then gets whatever
			// remains of 1.
			if ( i == 1 ) 
			{
				result[i] = gammaDistribution.cumulativeProbability( 1 + ratio );
			} else if ( i > 1)
			{
				result[i] = gammaDistribution.cumulativeProbability( i + ratio ) - gammaDistribution.cumulativeProbability( ( i - 1 ) + ratio );
			}
				
			sum += result[i];
		}
			
		result[ getNumberPositions( gammaDistribution ) ] = 1 - sum;
			
		return result;
	}
		
	//print the Distribution
	private void printDistribution() 
	{
		
		for ( int i = 0; i < discreteGammaDistribution.length; i ++) 
		{
			System.out.println( i + "," + discreteGammaDistribution[i] );
		}
	}
}
