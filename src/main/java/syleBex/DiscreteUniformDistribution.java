/*
 * Builds a uniform probability table over the whole numbers a to b with a requested mean and
 * variance, solving for a and b in closed form. The constructor prints a message when the mean or
 * variance computed from a and b differs from the request by more than eps.
 */
package syleBex;

// DiscreteUniformDistribution-class
public class DiscreteUniformDistribution extends DiscreteDistribution
{
	//data variables
	double a = 0;
	double b = 0;
	
	double diffExpVal = 0;
	double diffVar = 0;
	
	double eps = 0.01;
	
	double[] distribution;

	//constructor
	public DiscreteUniformDistribution( double expectedValue, double variance) 
	{
			double a_min;
			double a_max;
			
			double p_half = ((2 * expectedValue + 1)/2);
			
			// The root simplifies to sqrt(3 * variance + 0.25), and taking a = mean + 0.5 minus
			// the root gives (b - a)(b - a + 2) / 12 = variance; for mean 5 and variance 2 the
			// root is 2.5, a is 3 and b is 7.
			double sqrt = Math.sqrt( p_half * p_half 
									- expectedValue * expectedValue
									- expectedValue + 3 * variance );
			
			a_min = p_half - sqrt;
			a_max = p_half + sqrt;
			
			//take the right value of a
			
				if ( a_min >= 0 ) 
				{
					a = a_min;
				}else 
				{
					a = a_max;
				}
			
			b = 2 * expectedValue - a;
			
			createDistribution();
			
			diffExpVal = Math.abs( expectedValue - this.getExpectedValue() );
			diffVar = Math.abs( variance - this.getVariance());
			
			if (diffExpVal > eps ) 
			{
				System.out.println( "Uniform Distribution: Didn't get expected value!" );
			}
			if ( diffVar > eps ) 
			{
				System.out.println( "Uniform Distribution: Didn't get variance!" );
			}
			
	}
	
	
	//return the distribution
	public double[] getDistribution() 
	{
		return distribution;
	}
	
	//calculate the expected value
	public double getExpectedValueCalculated() 
	{
		double result = 0;
		
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			result += distribution[i] * i;
		}
		
		return result;
	}
	
	//calculate the variance
	public double getVarianceCalculated() 
	{
		double result = 0;
		
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			result += distribution[i] * i * i;
		}
		
		result -= ( this.getExpectedValueCalculated() * this.getExpectedValueCalculated() );
		
		return result;
	}



	//create the distribution
	private void createDistribution() 
	{
		int a_round = ( int ) Math.round( a );
		int b_round = ( int ) Math.round( b );
		
		// When a_round is at or below zero the table is left null, and the calculated getters
		// would then throw NullPointerException.
		if ( a_round <= 0 ) 
		{
			distribution = null;
			return;
		}
	
		distribution = new double[ b_round + 1 ];
		
		// For a 3 and b 7, indices 3..7 each get 0.2.
		double probability = 1 / ( b_round - a_round + 1.0 );
		
		for ( int i = 0; i < distribution.length; i++ ) 
		{
			if ( i >= a_round ) 
			{
				distribution[i] = probability;
			}
		}
	}
	
	@Override
	public double getExpectedValue() 
	{
		return ( ( a + b ) / 2 );
	}

	public double getVariance() 
	{
		return ( b - a + 2 ) * ( b - a ) / 12.0;
	}
	
	
}
