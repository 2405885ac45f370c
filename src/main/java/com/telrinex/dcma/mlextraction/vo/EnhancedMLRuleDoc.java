package com.telrinex.dcma.mlextraction.vo;

import com.telrinex.dcma.util.CollectionUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the rules for one DLF by name. The rule list is stored and returned as given, without
 * copying.
 */
public class EnhancedMLRuleDoc implements Serializable {

	 /**
	 * ser version
	 */
	private static final long serialVersionUID = -5382834006051749901L;

	/**
	 * Name of DLF.
	 */
	private String dlfName;
	
	/**
	 * List of rules.
	 */
	private List<EnhancedMLRule> enhancedMLRules;

	/**
	 * @return the dlfName
	 */
	public String getDlfName() {
		return dlfName;
	}

	/**
	 * @param dlfName the dlfName to set
	 */
	public void setDlfName(String dlfName) {
		this.dlfName = dlfName;
	}

	/**
	 * @return the enhancedMLRules
	 */
	public List<EnhancedMLRule> getEnhancedMLRules() {
		return enhancedMLRules;
	}

	/**
	 * @param enhancedMLRules the enhancedMLRules to set
	 */
	public void setEnhancedMLRules(List<EnhancedMLRule> enhancedMLRules) {
		this.enhancedMLRules = enhancedMLRules;
	}

	/**
	 * Represents an enhanced ML rule.
	 *
	 */
	public static class EnhancedMLRule implements Serializable {

		/**
		 * ser version
		 */
		private static final long serialVersionUID = -6823756046870134798L;

		/** Shared flag, read and flipped by the extraction strategies and output carriers. */
		public static boolean toggleFlag;
		
		/**
		 * Rule
		 */
		private String dlfRegex;
		
		/**
		 * predecessor text regex.
		 */
		private String precedingTextRegex;
		
		/**
		 * Whether the longest match is used.
		 */
		private boolean isLongest;
		
		/**
		 * Regex for long words.
		 */
		private String longWordsRegex;
		
		/**
		 * Coordinates of the rule.
		 */
		private List<Coordinates> coordinates;

		/**
		 * Empty CTOR
		 */
		public EnhancedMLRule() {	
			//
		}
		
		/**
		 * @return the coordinates
		 */
		public List<Coordinates> getCoordinates() {
			return coordinates;
		}

		/**
		 * @param coordinates the coordinates to set
		 */
		public void setCoordinates(List<Coordinates> coordinates) {
			this.coordinates = coordinates;
		}

		/**
		 * @return the dlfRegex
		 */
		public String getDlfRegex() {
			return dlfRegex;
		}

		/**
		 * @param dlfRegex the dlfRegex to set
		 */
		public void setDlfRegex(
				String dlfRegex) {
			this.dlfRegex = dlfRegex;
		}

		/**
		 * @return the precedingTextRegex
		 */
		public String getPrecedingTextRegex() {
			return precedingTextRegex;
		}

		/**
		 * @param precedingTextRegex the precedingTextRegex to set
		 */
		public void setPrecedingTextRegex(
				String precedingTextRegex) {
			this.precedingTextRegex = precedingTextRegex;
		}

		/**
		 * @return the longWordsRegex
		 */
		public String getLongWordsRegex() {
			return longWordsRegex;
		}

		/**
		 * @param longWordsRegex the longWordsRegex to set
		 */
		public void setLongWordsRegex(
				String longWordsRegex) {
			this.longWordsRegex = longWordsRegex;
		}

		/**
		 * @return the isLongest
		 */
		public boolean isLongest() {
			return isLongest;
		}

		/**
		 * @param isLongest the isLongest to set
		 */
		public void setLongest(
				boolean isLongest) {
			this.isLongest = isLongest;
		}

		@Override
		public int hashCode() {
			// Keeps the identity hash even though equals compares content, so two equal rules can
			// land in different hash buckets.
			return super.hashCode();
		}

		@Override
		public boolean equals(final Object other) {
			boolean result = false;
			if (other instanceof EnhancedMLRule) {
				EnhancedMLRule rule = (EnhancedMLRule) other;
				// Two rules are equal only when every regex matches exactly, the longest flag
				// agrees and the coordinate lists pair up in order. A null regex on this rule
				// throws instead of returning false.
				result = getDlfRegex().equals(rule.getDlfRegex())
						&& getLongWordsRegex().equals(rule.getLongWordsRegex())
						&& getPrecedingTextRegex().equals(rule.getPrecedingTextRegex())
						&& checkCoorindateEquals(getCoordinates(), rule.getCoordinates())
						&& isLongest == rule.isLongest();
			}
			return result;
		}

		/**
		 * Checks whether both coordinate lists match element by element.
		 * 
		 * @param coordinates
		 * @param otherCoordinates
		 * @return true if all coordinates match, false if either list is empty or they differ
		 */
		private boolean checkCoorindateEquals(final List<Coordinates> coordinates,
				final List<Coordinates> otherCoordinates) {

			// Starts false, so two empty or null lists count as unequal, and two rules without
			// coordinates are never equal to each other.
			boolean result = false;
			if (!CollectionUtil.isEmpty(coordinates) && !CollectionUtil.isEmpty(otherCoordinates)
					&& coordinates.size() == otherCoordinates.size()) {
				for (int i = 0; i < coordinates.size(); i++) {
					Coordinates c1 = coordinates.get(i);
					Coordinates c2 = otherCoordinates.get(i);

					// Compares the four corners directly rather than through Coordinates.equals,
					// so a null element in either list throws.
					result = c1.getX0() == c2.getX0() && c1.getY0() == c2.getY0() && c1.getX1() == c2.getX1() && c1.getY1() == c2.getY1();
					// Stops at the first pair that differs so that result stays false. Otherwise a
					// later match would overwrite it.
					if (!result) {
						break;
					}
				}
			}
			return result;
		}

		/**
		 * Represents the coordinates
		 *
		 */
		public static class Coordinates implements Serializable {
			/**
			 * ser version
			 */
			private static final long serialVersionUID = -5136100393728153316L;
			
			/**
			 * Empty CTOR
			 */
			public Coordinates() {
				
			}
			
			private int x0;
			
			private int y0;
			
			private int x1;
			
			private int y1;

			/**
			 * @return the x0
			 */
			public int getX0() {
				return x0;
			}

			/**
			 * @param x0 the x0 to set
			 */
			public void setX0(
					int x0) {
				this.x0 = x0;
			}

			/**
			 * @return the y0
			 */
			public int getY0() {
				return y0;
			}

			/**
			 * @param y0 the y0 to set
			 */
			public void setY0(
					int y0) {
				this.y0 = y0;
			}

			/**
			 * @return the x1
			 */
			public int getX1() {
				return x1;
			}

			/**
			 * @param x1 the x1 to set
			 */
			public void setX1(
					int x1) {
				this.x1 = x1;
			}

			/**
			 * @return the y1
			 */
			public int getY1() {
				return y1;
			}

			/**
			 * @param y1 the y1 to set
			 */
			public void setY1(
					int y1) {
				this.y1 = y1;
			}

			@Override
			public int hashCode() {
				// Identity hash, so equal coordinates do not share a hash code in hash-based
				// collections.
				return super.hashCode();
			}

			@Override
			public boolean equals(final Object other) {
				
				boolean result = false;
				// The same instance is equal to itself without comparing fields.
				if (this == other) {
					result = true;
					return result;
				}
				
				if (other instanceof Coordinates) {

				Coordinates c = (Coordinates) other;

					// Order does not matter here, since each corner is compared with its
					// counterpart.
					result = this.x0 == c.x0 && this.x1 == c.x1 && this.y0 == c.y0	&& this.y1 == c.y1;
				}
				return result;
			}

			
		}

	}
}
