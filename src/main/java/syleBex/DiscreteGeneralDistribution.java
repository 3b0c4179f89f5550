/*
 * Searches step by step for a probability table over whole numbers with a given mean and squared
 * coefficient of variation, with mass only from firstValue up to lastValue - 1. It starts from a
 * uniform table. Each pass rescales toward the target mean, then subtracts a multiple of the
 * i-squared gradient chosen to reach the target second moment, normalising after each step. The
 * loop stops once the variability is within eps of the target, and it throws
 * IllegalArgumentException after maxIterations passes. The distribution, firstMoment and gradient
 * arrays are shared state, each of length lastValue.
 */
package syleBex;

// DiscreteGeneralDistribution-class
public class DiscreteGeneralDistribution 
{
	//data variables
	private double[] gradient;
	private double[] distribution;
	
	private double[] firstMoment;
	private double secondMoment; 
	
	private double eps = 0.0001;
	private int maxIterations = 10000;
	
	//constructor
	/*generates a discrete PDF that has the given expected value and variability,
	 *only positions between firstValue and lastValue are not equal to zero;
	 *throws an IllegalArgumentException if the variability cannot be reached
	 */
	public DiscreteGeneralDistribution( double expectedValue, double variability, int firstValue, int lastValue ) 
	{
		
		gradient = new double[lastValue];
		distribution = new double[lastValue];
		firstMoment = new double[lastValue];
			
		// The target second moment is mean squared times (1 + variability); for mean 5 and
		// variability 0.2 it is 25 * 1.2 = 30.
		secondMoment = getSecondMoment( expectedValue,  variability);
		
		// The gradient is i squared from firstValue on and zero below it, so the second-moment
		// step never puts mass into indices under firstValue.
		initGradient( firstValue );
		initUniform( firstValue, lastValue );
		
		initFirstMoment();
		
		int iterations = 0;
		do 
		{
			if ( ++ iterations > maxIterations ) 
			{
				throw new IllegalArgumentException( "The variability " + variability + " cannot be reached" );
			}
			
			levelExpectedValue( expectedValue, firstValue );
			
			normaliseDistribution();
			
			levelSecondMoment( this.calculateAlphaNew( secondMoment ) );
				
			normaliseDistribution();
			
		}while ( ( Math.abs( this.getVariability() - variability ) ) > this.eps );
			
	}
	
	//methods
	public void printDistribution() 
	{
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			System.out.println( i + "," + distribution[i] );
		}
	}
	
	private void printDistribution( double[] distribution ) 
	{
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			System.out.println( i + "," + distribution[i] );
		}
	}
	
	private void initGradient( int positionBegin ) 
	{
		for ( int i = positionBegin; i < gradient.length; i ++ ) 
		{
			gradient[i] = i * i;
		}
	}
	
	@SuppressWarnings("unused")
	private void initRandom( int positionBegin, int positionEnd ) 
	{
		for ( int i = positionBegin; i < positionEnd; i ++ ) 
		{
			distribution[i] = Math.random();
		}
		
		normaliseDistribution();
	}
	
	//set the first-moment-array
	private void initFirstMoment() 
	{
		for ( int i = 0; i < firstMoment.length; i ++ ) 
		{
			firstMoment[i] = distribution[i] * i;
		}
	}
	
	//initializes distribution with a uniform distribution
	private void initUniform( int positionBegin, int positionEnd ) 
	{
		// For positions 2 to 6, each of indices 2..5 gets 0.25, and lower indices keep their
		// default zero.
		double probability = 1.0 / ( positionEnd - positionBegin );

		for ( int i = 0; i < positionEnd; i ++ ) 
		{
			if ( i >= positionBegin ) 
			{
				distribution[i] = probability;
				firstMoment[i] = probability * i;
			}
		}
	}
	
	//levels the expected value
	private void levelExpectedValue( double expectedValueTarget, int firstPosition ) 
	{
		double expectedValue = getExpectedValue();
		
		initFirstMoment();
		// Starts at index 1 or above because distribution is recovered by dividing by i; index 0
		// keeps its old mass.
		for ( int i = Math.max( firstPosition, 1 ); i < distribution.length; i ++ ) 
		{
			firstMoment[i] *= expectedValueTarget / expectedValue;
			distribution[i] = firstMoment[i] / i;
		}
		
		normaliseDistribution();
	}
	
	private void levelSecondMoment( double alpha ) 
	{
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			distribution[i] = distribution[i] + gradient[i] * alpha * -1;
		}
	}
	
	private void normaliseDistribution() 
	{
		double sum = 0;
		
		for ( int i = 0; i < distribution.length; i ++) 
		{
			sum += Math.abs( distribution[i] );
		}
		
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			// Taking absolute values turns any entry pushed below zero by levelSecondMoment back
			// into positive mass, so in that case the second moment can miss its target.
			distribution[i] = Math.abs( distribution[i] ) / sum;
		}
	}
	
	
	
	@SuppressWarnings("unused")
	private double[] getDifferenceVector() 
	{
		double[] result = new double[distribution.length];
		
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			
		}
		
		return result;
		
	}
	
	//calculate the expected value
	public double getExpectedValue() 
	{
		double result = 0;
		
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			result += distribution[i] * i;
		}
		
		return result;
	}
	
	private double getSecondMoment( double expectedValue, double variability ) 
	{
		return ( variability * expectedValue * expectedValue ) + expectedValue * expectedValue;
	}
	
	private double calculateAlpha( double target ) 
	{
		double result = 0, sum = 0;
		
		for ( int i = 0; i < distribution.length; i ++) 
		{
			result += distribution[i] * gradient[i];
		}
		
		result -= target;
		
		for ( int i = 0; i < gradient.length; i ++ ) 
		{
			sum += gradient[i] * gradient[i];
		}
		
		result /= sum;
		
		return result;
	}
	
	/**
	 * With weights summing to 1 this returns (T - M2) / sum of g(T - g), where M2 is the current
	 * second moment; subtracting alpha times the gradient and then normalising gives a second
	 * moment of exactly T, as long as no entry turns negative.
	 */
	private double calculateAlphaNew( double target ) 
	{
		double numerator = 0, denominator = 0;
		
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			
			numerator += target * distribution[i];
			numerator -= distribution[i] * gradient[i];
			
			denominator += target * gradient[i];
			denominator -= gradient[i] * gradient[i];
		}
		
		return numerator / denominator;
	}
	
	//return the second-moment
	public double getSecondMoment() 
	{
		double result = 0;
		
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			result += distribution[i] * i * i;
		}
		
		return result;
	}
	
	//return the variability
	public double getVariability() 
	{
		// Variance divided by mean squared, the same measure the constructor takes as input.
		return ( this.getSecondMoment() - ( this.getExpectedValue() * this.getExpectedValue() ) ) / ( this.getExpectedValue() * this.getExpectedValue() );
	}

	
	
}
