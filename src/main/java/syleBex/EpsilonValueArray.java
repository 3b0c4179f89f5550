/*
 * Stores nine tolerance values, each defaulting to a small positive number, which callers set all
 * together and read back by position 0 to 8. Setting them also passes the sum and probability
 * tolerances to MainWindow's static setters, where a zero probability tolerance becomes
 * 0.000000001.
 */
package syleBex;

import frontEnd.MainWindow;

// EpsilonValueArray-class
public class EpsilonValueArray 
{
	//data variables
	private double interArrival = 0.0001;
	private double waiting = 0.0001;
	private double idle = 0.0001;
	private double numberOfCustomers = 0.0001;
	private double numberOfWaitingCustomers = 0.0001;
	private double sojourn = 0.0001;
	private double interDeparture = 0.0001;
	private double epsilonSum = 0.000001;
	private double epsilonProbability = 0.000000001;
	
	
	//methods
	
	//set the values
	public void setEpsilonValueArray( double interArrival, double waiting, double idle, double numberOfCustomers, 
			double numberOfWaitingCustomers, double sojourn, double interDeparture, double epsilonSum, double epsilonProbability ) 
	{
		this.interArrival = interArrival;
		this.waiting = waiting;
		this.idle = idle;
		this.numberOfCustomers = numberOfCustomers;
		this.numberOfWaitingCustomers = numberOfWaitingCustomers;
		this.sojourn = sojourn;
		this.interDeparture = interDeparture;
		this.epsilonSum = epsilonSum;
		this.epsilonProbability = epsilonProbability;
		MainWindow.setEpsilonSum( epsilonSum );
		// The field keeps a zero as given; only the value passed to MainWindow, and the value read
		// at index 8, is replaced.
		if ( epsilonProbability == 0 ) 
		{
			MainWindow.setEpsilonProbability( 0.000000001 );
		} else 
		{
			MainWindow.setEpsilonProbability( epsilonProbability );			
		}
	}
	
	//get a specified value ( 0 -> 8 )
	public double getEpsilonValueArray( int i ) 
	{
		// Indices follow the setter's parameter order, from 0 for interArrival to 8 for
		// epsilonProbability.
		if ( i == 0 ) 
		{
			return interArrival;
		} else if ( i == 1 ) 
		{
			return waiting;
		} else if ( i == 2 ) 
		{
			return idle;
		} else if ( i == 3 ) 
		{
			return numberOfCustomers;
		} else if ( i == 4 ) 
		{
			return numberOfWaitingCustomers;
		} else if ( i == 5 ) 
		{
			return sojourn;
		} else if ( i == 6 ) 
		{
			return interDeparture;
		} else if ( i == 7 ) 
		{
			return epsilonSum;
		} else if ( i == 8 ) 
		{
			if( epsilonProbability == 0 ) 
			{
				return 0.000000001;
			} else 
			{
				return epsilonProbability;
			}
		}
				
		// Any index outside 0 to 8, negatives included, returns 0 rather than failing.
		return 0;
	}
}
