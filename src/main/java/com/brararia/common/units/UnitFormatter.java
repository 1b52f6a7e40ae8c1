package com.brararia.common.units;

import android.util.SparseBooleanArray;

import java.util.ArrayList;

/**
 * Parses unit config lines and formats a value either as a sum of whole units or as one rounded
 * unit.
 */
public class UnitFormatter implements UnitConverter {

	/**
	 * singular names of unit types
	 */
	protected String[] singularNames;
	
	/**
	 * plural names of unit types
	 */
	protected String[] pluralNames;
	
	/**
	 * symbols of unit types
	 */
	protected String[] symbols;
	
	/**
	 * factors of the unit types
	 */
	protected String[] factors;
	
	/**
	 * flags for turning on unit types
	 */
	protected SparseBooleanArray enabled;

	/**
	 * listener for change events on this converter
	 */
	private ChangeListener listener;
	
	/**
	 * current unit index
	 */
	private int unitIndex = 0;
	
	/* factor logic */
	
	/**
	 * @param i unit array index
	 * @return the factor of the unit
	 */
	@Override
	public final double getFactor(int i) {
		// Factors are kept as strings and parsed on every call.
		return Double.parseDouble(factors[i]);
	}
	
	
	@Override
	public final int indexFor(double original) {
		// Returns the first unit whose factor fits more than twice into the value, so larger units
		// must come first. With factors 1000 and 1, 5000 gives index 0 and 1500 gives index 1. It
		// falls back to 0 when nothing matches, such as for 0.
		for (int i = 0; i< factors.length; i++) {
			if (original/getFactor(i) > 2) {
				return i;
			}
		}
		return 0;
	}
	
	
	/** units */
	
	/**
	 * get the enabled flags of the unit types
	 * @return a {@link SparseBooleanArray}
	 */
	@Override
	public final SparseBooleanArray getEnabled() {
		return enabled;
	}
	
	@Override
	public final void setEnabled(SparseBooleanArray array) {
		// null enables every unit, keyed by the same indexes that setUnits uses.
		if (array == null) {
			enabled = new SparseBooleanArray();
			for (int i = 0; i < singularNames.length; i++){
				enabled.append(i, true);
			}
		} else {
			this.enabled = array;
		}
		// The listener hears only about enabled changes made here, not about setUnits.
		if (listener != null){
			listener.onChanged();
		}
	}
	
	@Override
	public final void setListener(ChangeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void setUnits(String[] unitConfig) {
		String[] singularNames = new String[unitConfig.length];
		String[] pluralNames = new String[unitConfig.length];
		String[] symbols = new String[unitConfig.length];
		String[] factors = new String[unitConfig.length];
		boolean[] enabled = new boolean[unitConfig.length];

		for (int i = 0; i < unitConfig.length; i++) {
			// Each line is split on a literal pipe and needs at least four fields. A fifth field
			// enables the unit only when it is 1; "m|m|m|1|0" loads disabled, and a non-numeric
			// fifth field throws.
			String[] data = unitConfig[i].split("\\|");
			singularNames[i] = data[0];
			pluralNames[i] = data[1];
			symbols[i] = data[2];
			factors[i] = data[3];
			
			if (data.length > 4) {
				enabled[i] = Integer.parseInt(data[4]) == 1;
			} else {
				enabled[i] = true;
			}
		}
		// Fields are replaced only after every line has parsed, so a throwing line leaves the
		// previous units in place.
		this.singularNames = singularNames;
		this.pluralNames = pluralNames;
		this.symbols = symbols;
		this.factors = factors;
		this.enabled = new SparseBooleanArray();
		for (int i = 0; i < enabled.length; i++) {
			this.enabled.append(i, enabled[i]);
		}
	}


	
	/* formatting logic */
	
	@Override
	public final FormattedValue formatValue(double distance) {
		// Starts at unit 0 with symbol suffixes and returns only the first non-empty part. Empty
		// results share FormattedValue.EMPTY.
		ArrayList<FormattedValue> values = formatRecursive(distance, 0, 1, null, false);
		return (values == null || values.size() == 0)?FormattedValue.EMPTY:values.get(0);
	}
	
	
	public final String[] getSingularNames() {
		return singularNames;
	}

	private FormattedValue formatUnit(double distance, int unit, int suffixStyle, boolean omitIfZero, boolean exact) {
		
		final double factor = getFactor(unit);
		
		double x = (distance/factor);
		
		int number = (int)Math.floor(x);
		
		// leave out units whose whole part is zero
		if (omitIfZero && number == 0) {
			return null;
		}

		final FormattedValue value = new FormattedValue();
		
		// When suffixStyle is 0, the suffix is a name with a leading space, plural only when the
		// whole part is above 1, so 1.5 stays singular. Any other suffixStyle uses the bare
		// symbol.
		value.suffix = (suffixStyle==0)?((number>1)?(" "+pluralNames[unit]):(" "+singularNames[unit])):symbols[unit];
		value.unitType = suffixStyle;
		
		// A zero distance leaves number null, so the value counts as empty and formatRecursive
		// skips it.
		if (distance != 0) {

			// Exact mode keeps only the whole part and records how much of the distance it
			// consumed.
			if (exact) {
				value.number = Integer.toString(number);
				value.value = number * factor;
			} else {
				// truncates too many decimal values
				
				final int allowedLength = Integer.toString(number).length()+2;
				
				int numberLength;
				if (Math.floor(x) == x) {
					numberLength = Long.toString(Math.round(x)).length();
				} else { 
					// Counts digits without the decimal point, for example "3.14159" gives 6.
					numberLength = Double.toString(x).length()-1;
				}
				
				final int roundedLength = Long.toString(Math.round(x)).length();
				final int decimals = allowedLength-roundedLength;

				// Rounds to at most two decimals. For x = 3.14159 the allowed length is 3 and the
				// digit count 6, so x becomes round(314.159) / 100 = 3.14. For x = 0.5 nothing
				// changes.
				if (numberLength > allowedLength || decimals > 2) {

					final int roundingValue = (int) Math.pow(10, (decimals > 2 ? 2 : decimals));
					final double rounded = Math.round(x * roundingValue);
					x = rounded / roundingValue;
				}

				if (x == Math.floor(x)){
					value.number = Integer.toString((int)x);
				} else {
					value.number = Double.toString(x);
				}
				// Non-exact mode consumes the whole distance, so every later unit receives zero.
				value.value = distance;
			}
		}
		
		return value;
	}
	
	
	/**
	 * A negative value is formatted by its magnitude, and "-" is put on the first part.
	 */
	private ArrayList<FormattedValue> formatRecursive(double distance, int unitIndex, int suffixStyle, ArrayList<FormattedValue> values, boolean exact) {
		if (distance < 0) {
			values = formatRecursive(-distance, unitIndex, suffixStyle, values, exact);
			if (values == null) {
				return null;
			}
			FormattedValue head = values.get(0);
			head.prefix = "-";
			return values;
		}
		
		// Disabled units are skipped, but the recursion still moves on to the next unit.
		if (enabled.get(unitIndex)) {
			// omitIfZero is true for every unit but the last, so only the last unit may show a zero
			// whole part.
			FormattedValue part = formatUnit(distance, unitIndex, suffixStyle, unitIndex<(factors.length-1), exact);
			if (part != null && !part.isEmpty()) {
				if (values == null) {
					values = new ArrayList<FormattedValue>();
				}
				values.add(part);
				
				// Takes away what this unit consumed before the next, smaller unit is tried.
				distance-=part.value;
			}
		}
		
		// One level per unit; the recursion stops at the last unit.
		if (unitIndex == factors.length-1) {
			return values;
		}
		
		return formatRecursive(distance, unitIndex+1, suffixStyle, values, exact);
	}

	
	/* current unit */
	
	@Override
	public final FormattedValue formatSingle(double distance) {
		// Uses the current unit with its symbol and never drops a zero whole part.
		return formatUnit(distance, this.unitIndex, 1, false, false);
	}

	@Override
	public final void reset() {
		// Selects the second unit, index 1, not the first.
		this.unitIndex = 1;
	}

	@Override
	public final double getCurrentFactor() {
		return getFactor(unitIndex);
	}

	
}
