/*
 * Checks each number editor by opening it on a one-cell JTable, typing text and calling
 * stopCellEditing, whose result tells whether the text was accepted. Accepted text must come back
 * from getCellEditorValue in the editor's value class, Integer or Double.
 */
package backEnd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import org.junit.jupiter.api.Test;

/**
 * Accept and refuse rules of the table cell editors
 */
class CellEditorTest {

	/**
	 * Edits the only cell of a table with the editor and types the text
	 * 
	 * @return True if the editor accepted the text and stopped editing
	 */
	private static boolean type(TableCellEditor editor, Object oldValue, String text) {
		JTable table = new JTable(new DefaultTableModel(new Object[][] { { oldValue } }, new Object[] { "" }));
		JFormattedTextField field = (JFormattedTextField) editor.getTableCellEditorComponent(table, oldValue, true, 0, 0);
		field.setText(text);
		return editor.stopCellEditing();
	}

	@Test
	void integerEditorHandsBackWholeNumbersAndRefusesTheRest() {
		CellEditor.IntegerEditor editor = new CellEditor.IntegerEditor();

		assertTrue(type(editor, 3L, "12"));
		assertEquals(Integer.valueOf(12), editor.getCellEditorValue());

		assertFalse(type(editor, 3L, "abc"));
		// The integer editor parses only up to the point, so the parse position 1 falls short of
		// the length 3 and the text is refused.
		assertFalse(type(editor, 3L, "1.5"));
		// -1 parses wholly but lies below the minimum 0, so commitEdit throws and the editor stays
		// open.
		assertFalse(type(editor, 3L, "-1"));
		assertFalse(type(editor, 3L, "7x"));
	}

	@Test
	void percentageEditorHandsBackProbabilitiesAndRefusesTheRest() {
		CellEditor.PercentageEditor editor = new CellEditor.PercentageEditor();

		assertTrue(type(editor, 0.1, "0.25"));
		assertEquals(Double.valueOf(0.25), editor.getCellEditorValue());
		// 1 equals the maximum, which is still accepted; the Double value class hands it back as
		// 1.0.
		assertTrue(type(editor, 0.1, "1"));
		assertEquals(Double.valueOf(1.0), editor.getCellEditorValue());

		assertFalse(type(editor, 0.1, "1.5"));
		assertFalse(type(editor, 0.1, "-0.1"));
		assertFalse(type(editor, 0.1, "x"));
	}
}
