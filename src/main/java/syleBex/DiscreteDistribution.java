/*
 * Holds a probability array indexed by value, whose first moment is the index-weighted sum;
 * expected value and variability return 0.
 */
package syleBex;

// DiscreteDistribution-class
public class DiscreteDistribution 
{
	//data variables
	private double[] distribution;
	
	
	//constructor
	public DiscreteDistribution() 
	{

	}

	//methods
	public double getExpectedValue() 
	{
		return 0;
		
	}
	
	public double getVariability() 
	{
		return 0;
		
	}
	
	public double getFirstMoment()
	{
		double result = 0;
		
		for ( int i = 0; i < distribution.length; i ++ ) 
		{
			// Index i is the value, so for {0.5, 0.5} this adds 0*0.5 + 1*0.5 = 0.5.
			result += distribution[i] * i;
		}
		
		return result;
	}
}
