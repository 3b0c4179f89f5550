/*
 * Stand-in for matlabcontrol's MatlabProxyFactoryOptions. MATLAB is a host
 * program that is not on this machine and not rebuilt here; the options are
 * accepted and not used.
 */
package matlabcontrol;

/**
 * Stand-in for the options of a MATLAB session
 */
public class MatlabProxyFactoryOptions {

	/**
	 * Builder of the options
	 */
	public static class Builder {

		/**
		 * @param use
		 *            Whether a previously controlled session is used
		 * @return This builder
		 */
		public Builder setUsePreviouslyControlledSession(boolean use) {
			return this;
		}

		/**
		 * @param hidden
		 *            Whether MATLAB is hidden
		 * @return This builder
		 */
		public Builder setHidden(boolean hidden) {
			return this;
		}

		/**
		 * @param location
		 *            Location of the MATLAB program
		 * @return This builder
		 */
		public Builder setMatlabLocation(String location) {
			return this;
		}

		/**
		 * @return The options
		 */
		public MatlabProxyFactoryOptions build() {
			return new MatlabProxyFactoryOptions();
		}
	}
}
