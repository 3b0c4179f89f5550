package backEnd;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Cell editors for the distribution and calculation settings tables: the
 * edited text is only accepted if it is a number of the right kind within its
 * range, otherwise the editor stays open
 */
public class CellEditor {

	/**
	 * Cell editor for whole numbers (keys, absolute numbers, repetitions); it
	 * hands back an Integer that is not negative
	 */
	public static class IntegerEditor extends NumberEditor {

		private static final long serialVersionUID = 1L;

		/**
		 * Constructor for the integer cell editor
		 */
		public IntegerEditor() {
			// The pattern "0" shows no decimals and the range starts at 0, so negative keys,
			// counts and repetitions are refused.
			super("0", Integer.class, 0, Integer.MAX_VALUE);
		}
	}

	/**
	 * Cell editor for probabilities; it hands back a Double between 0 and 1
	 */
	public static class PercentageEditor extends NumberEditor {

		private static final long serialVersionUID = 1L;

		/**
		 * Constructor for the percentage cell editor
		 */
		public PercentageEditor() {
			// The range 0.0 to 1.0 is inclusive at both ends, so "1" is accepted. The pattern
			// shows up to twelve fraction digits.
			super("0.############", Double.class, 0.0, 1.0);
		}
	}

	/**
	 * Cell editor with a formatted text field that only accepts numbers of
	 * one class within a range
	 */
	private static class NumberEditor extends DefaultCellEditor {

		private static final long serialVersionUID = 1L;
		private JFormattedTextField textField;
		private DecimalFormat format;

		/**
		 * Constructor for the number cell editor
		 * 
		 * @param pattern
		 *            Decimal format pattern of the number
		 * @param valueClass
		 *            Class of the value handed back
		 * @param minimum
		 *            Smallest value accepted
		 * @param maximum
		 *            Largest value accepted
		 */
		private NumberEditor(String pattern, Class<?> valueClass,
				Comparable<?> minimum, Comparable<?> maximum) {
			super(new JFormattedTextField());
			textField = (JFormattedTextField) getComponent();

			// English symbols make the decimal separator a point whatever the system locale is, so
			// "0.25" parses the same on every machine.
			format = new DecimalFormat(pattern,
					DecimalFormatSymbols.getInstance(Locale.ENGLISH));
			// With grouping off, parsing stops at a comma. "1,000" is then not wholly read and is
			// refused below instead of becoming 1000.
			format.setGroupingUsed(false);
			// For integers, parsing stops at the decimal point, so "1.5" leaves ".5" unread and is
			// refused.
			format.setParseIntegerOnly(valueClass == Integer.class);
			NumberFormatter formatter = new NumberFormatter(format);
			formatter.setValueClass(valueClass);
			formatter.setMinimum(minimum);
			formatter.setMaximum(maximum);

			textField.setFormatterFactory(new DefaultFormatterFactory(formatter));
			textField.setHorizontalAlignment(SwingConstants.CENTER);
			// PERSIST keeps invalid text when focus leaves the field rather than reverting it, so
			// stopCellEditing still sees what was typed.
			textField.setFocusLostBehavior(JFormattedTextField.PERSIST);
		}

		/**
		 * Method to show the value of the cell in the text field
		 */
		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			super.getTableCellEditorComponent(table, value, isSelected, row,
					column);
			// Sets the cell's value so that text left over from an earlier edit with this editor
			// is replaced.
			textField.setValue(value);
			return textField;
		}

		/**
		 * Method to return the value of the text field in the value class
		 */
		@Override
		public Object getCellEditorValue() {
			// This is the last committed value; after a refused stop it is still the previous one.
			return textField.getValue();
		}

		/**
		 * Method to stop editing only if the text is a valid value
		 * 
		 * @return False if the text is not wholly a number or is out of range
		 */
		@Override
		public boolean stopCellEditing() {
			// DecimalFormat reads as far as it can. "7x" yields 7 with the index at 1 of 2, so
			// text that is not wholly a number is refused here. The formatter's commitEdit does
			// not check that the whole text was read.
			ParsePosition position = new ParsePosition(0);
			Number number = format.parse(textField.getText(), position);
			if (position.getIndex() != textField.getText().length()
					|| (number != null && number.longValue() != number.intValue())) {
				return false;
			}
			try {
				// Converts to the value class and applies the minimum and maximum; "-1" or "1.5"
				// in the percentage editor fail here.
				textField.commitEdit();
			} catch (ParseException e) {
				return false;
			}
			// Only reached with a valid committed value; the parent ends the edit.
			return super.stopCellEditing();
		}
	}
}
