/*
 * Static factory methods that build Swing components with a fixed font family, alignment, enabled
 * state and size, so that callers set up each widget with one call. Wider overloads call a
 * narrower one first and then add properties to what it returns. For example, the full icon button
 * goes through the sized text button, which goes through the plain text button. Every overload
 * that takes width and height sets preferred, minimum and maximum size to the same Dimension,
 * which pins the component to that size in layouts that honour those limits. The nested
 * ComboBoxModel blocks selection of entries whose text starts with "---", so such entries can act
 * as separators.
 */
package frontEnd;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

//*****************************************************************************
//
//	Class Components
//
//*****************************************************************************
public class Components {

    //*****************************************************************************
    //	create a label with its properties
    //*****************************************************************************
    public static JLabel createLabel(String labelText, int fontStyle, int fontSize, int horizontalAlignment, float alignmentX) {

        // Plain label holding only the text; every styling step below is applied to this one
        // instance before it is returned.
        JLabel label = new JLabel(labelText);

        // fontStyle is a Font style constant such as Font.PLAIN or Font.BOLD, and fontSize is the
        // point size. Only the family is fixed here.
        label.setFont(new Font("Sans Serif", fontStyle, fontSize));
        // horizontalAlignment is a SwingConstants value (LEFT, CENTER, RIGHT) and places the text
        // inside the label's own bounds. alignmentX is separate and is a 0.0 to 1.0 hint that
        // BoxLayout uses to place the label within its container.
        label.setHorizontalAlignment(horizontalAlignment);
        label.setAlignmentX(alignmentX);

        return label;
    }

    //*****************************************************************************
    //	create a label with its properties
    //*****************************************************************************
    public static JLabel createLabel(String labelText, int fontStyle, int fontSize, int horizontalAlignment, float alignmentX, int width, int height) {

        // Reuses the basic overload so the font and alignment match labels made without a size,
        // then only the size is added.
        JLabel label = createLabel(labelText, fontStyle, fontSize, horizontalAlignment, alignmentX);

        // Preferred, minimum and maximum all get the same width and height, so a BoxLayout cannot
        // stretch or shrink the label. A 120 by 20 label stays 120 by 20 even when the panel is
        // wider.
        label.setPreferredSize(new Dimension(width, height));
        label.setMinimumSize(new Dimension(width, height));
        label.setMaximumSize(new Dimension(width, height));

        return label;
    }

    //*****************************************************************************
    //	create a button with its properties
    //*****************************************************************************
    public static JButton createButton(String buttonText, int fontStyle, int fontSize, int horizontalAlignment, float alignmentX, boolean isFocusable) {

        // Text-only button; the optional icon, size and tooltip are added by the overloads that
        // chain to this one.
        JButton button = new JButton(buttonText);

        button.setFont(new Font("Sans Serif", fontStyle, fontSize));
        button.setHorizontalAlignment(horizontalAlignment);
        button.setAlignmentX(alignmentX);
        // With isFocusable false, clicking the button does not take keyboard focus away from the
        // component that had it.
        button.setFocusable(isFocusable);

        return button;
    }

    //*****************************************************************************
    //	create a button with its properties
    //*****************************************************************************
    public static JButton createButton(String buttonText, String resource, int fontStyle, int fontSize, int horizontalAlignment, float alignmentX,
            boolean isFocusable, boolean isEnabled, String toolTipText, int width, int height) {

        // Chains through the sized text overload, which in turn calls the basic text overload, so
        // font, alignment, focus and fixed size are all set before the icon is added.
        JButton button = createButton(buttonText, fontStyle, fontSize, horizontalAlignment, alignmentX, isFocusable, width, height);

        // The resource path is resolved by MainWindow's class loader, relative to MainWindow's
        // package unless it begins with "/". The icon is shown next to buttonText.
        button.setIcon(new ImageIcon(MainWindow.class.getResource(resource)));
        // A disabled button is drawn greyed out and does not fire its action listeners until
        // setEnabled(true) is called.
        button.setEnabled(isEnabled);
        button.setToolTipText(toolTipText);

        return button;
    }

    //*****************************************************************************
    //	create a button with its properties
    //*****************************************************************************
    public static JButton createButton(String buttonText, int fontStyle, int fontSize, int horizontalAlignment, float alignmentX, boolean isFocusable,
            int width, int height) {

        JButton button = createButton(buttonText, fontStyle, fontSize, horizontalAlignment, alignmentX, isFocusable);

        button.setPreferredSize(new Dimension(width, height));
        button.setMinimumSize(new Dimension(width, height));
        button.setMaximumSize(new Dimension(width, height));

        return button;
    }

    //*****************************************************************************
    //	create a button with its properties
    //*****************************************************************************
    public static JButton createButton(String resource, boolean isFocusable, int width, int height) {

        // Icon-only button: the image from the resource path is its only content and no text is
        // set.
        JButton button = new JButton(new ImageIcon(MainWindow.class.getResource(resource)));

        // The three size calls after this one use the same Dimension so the button keeps exactly
        // width by height, matching the size of its icon area.
        button.setFocusable(isFocusable);
        button.setPreferredSize(new Dimension(width, height));
        button.setMinimumSize(new Dimension(width, height));
        button.setMaximumSize(new Dimension(width, height));

        return button;
    }

    //*****************************************************************************
    //	create a button with its properties
    //*****************************************************************************
    public static JButton createButton(String resource, boolean isFocusable, boolean isEnabled, String toolTipText, int width, int height) {

        // Builds the sized icon button first, then adds the enabled state and the hover tooltip
        // text.
        JButton button = createButton(resource, isFocusable, width, height);

        button.setEnabled(isEnabled);
        button.setToolTipText(toolTipText);

        return button;
    }

    //*****************************************************************************
    //	create a comboBox with its properties
    //*****************************************************************************
    public static JComboBox<Object> createComboBox(DefaultComboBoxModel<Object> model, boolean isEnabled, int width, int height) {

        // The box uses the given model directly, so items added to or removed from that model
        // later show up in this combo box. The raw JComboBox type is returned through the generic
        // JComboBox<Object> result.
        JComboBox comboBox = new JComboBox<Object>(model);

        comboBox.setEnabled(isEnabled);

        comboBox.setPreferredSize(new Dimension(width, height));
        comboBox.setMinimumSize(new Dimension(width, height));
        comboBox.setMaximumSize(new Dimension(width, height));

        return comboBox;
    }

    //*****************************************************************************
    //	create a comboBox with its properties
    //*****************************************************************************
    public static JComboBox<Object> createComboBox(boolean isEnabled, int width, int height) {

        // Starts with an empty internal model, so the caller must add items after creation before
        // anything can be selected.
        JComboBox comboBox = new JComboBox<Object>();

        comboBox.setEnabled(isEnabled);

        comboBox.setPreferredSize(new Dimension(width, height));
        comboBox.setMinimumSize(new Dimension(width, height));
        comboBox.setMaximumSize(new Dimension(width, height));

        return comboBox;
    }

    //*****************************************************************************
    //	create a comboBox with its properties
    //*****************************************************************************
    public static JComboBox<String> createComboBox(String[] components, int width, int height) {

        // Each array element becomes one entry, shown in array order, and the first element is
        // selected when the array is not empty.
        JComboBox comboBox = new JComboBox<String>(components);

        comboBox.setPreferredSize(new Dimension(width, height));
        comboBox.setMinimumSize(new Dimension(width, height));
        comboBox.setMaximumSize(new Dimension(width, height));

        return comboBox;
    }

    //*****************************************************************************
    //	create a comboBox with its properties
    //*****************************************************************************
    public static JComboBox<String> createComboBox(String[] components, int fontStyle, int fontSize, float alignmentX, int width, int height) {

        // Builds the sized combo box from the array first, then sets the font and the BoxLayout
        // alignment on top of it.
        JComboBox comboBox = createComboBox(components, width, height);

        comboBox.setFont(new Font("Sans Serif", fontStyle, fontSize));
        comboBox.setAlignmentX(alignmentX);

        return comboBox;
    }

    //*****************************************************************************
    //	create a radio button with its properties
    //*****************************************************************************
    public static JRadioButton createRadioButton(String buttonText, boolean isSelected, int width, int height) {

        // The radio button is not added to any ButtonGroup here. Callers must group buttons
        // themselves if only one of them may be selected at a time.
        JRadioButton radioButton = new JRadioButton(buttonText);

        radioButton.setSelected(isSelected);

        radioButton.setPreferredSize(new Dimension(width, height));
        radioButton.setMinimumSize(new Dimension(width, height));
        radioButton.setMaximumSize(new Dimension(width, height));

        return radioButton;
    }

    //*****************************************************************************
    //	create a radio button with its properties
    //*****************************************************************************
    public static JRadioButton createRadioButton(String buttonText, int horizontalAlignment, float alignmentX,
            boolean isSelected, boolean isFocusable, int width, int height) {

        // Chains to the sized overload, then sets text placement, the BoxLayout alignment and
        // whether a click takes focus.
        JRadioButton radioButton = createRadioButton(buttonText, isSelected, width, height);

        radioButton.setHorizontalAlignment(horizontalAlignment);
        radioButton.setAlignmentX(alignmentX);
        radioButton.setFocusable(isFocusable);

        return radioButton;
    }

    //*****************************************************************************
    //	create a toggle button with its properties
    //*****************************************************************************
    public static JToggleButton createToggleButton(String buttonText, String resource, boolean isFocusable, boolean isEnabled, boolean isOpaque,
            boolean isBorderPainted, String toolTipText, int width, int height) {

        // The toggle button shows both the text and the icon loaded from the resource path, and
        // keeps its pressed state between clicks.
        JToggleButton toggleButton = new JToggleButton(buttonText, new ImageIcon(MainWindow.class.getResource(resource)));

        toggleButton.setFocusable(isFocusable);
        toggleButton.setEnabled(isEnabled);
        // With isOpaque false the parent's background shows through; with isBorderPainted false no
        // border is drawn around the button.
        toggleButton.setOpaque(isOpaque);
        toggleButton.setBorderPainted(isBorderPainted);
        toggleButton.setToolTipText(toolTipText);

        toggleButton.setPreferredSize(new Dimension(width, height));
        toggleButton.setMinimumSize(new Dimension(width, height));
        toggleButton.setMaximumSize(new Dimension(width, height));

        return toggleButton;
    }

    //*****************************************************************************
    //	create spinner with its properties
    //*****************************************************************************
    public static JSpinner createSpinner(SpinnerNumberModel spinnerNumberModel, String numberFormat, int horizontalAlignment, float alignmentY, boolean isEditable, int width, int height) {

        // Minimum, maximum, step and start value all come from the given SpinnerNumberModel; this
        // method only sets the layout, size and display options.
        JSpinner spinner = new JSpinner(spinnerNumberModel);

        spinner.setAlignmentY(alignmentY);

        spinner.setPreferredSize(new Dimension(width, height));
        spinner.setMinimumSize(new Dimension(width, height));
        spinner.setMaximumSize(new Dimension(width, height));

        // Replaces the default editor with one that uses the DecimalFormat pattern in
        // numberFormat; for example, "0.00" shows 1.5 as 1.50. This must come before the two
        // editor casts below, because they change the text field of whatever editor is current. If
        // the order were reversed, the alignment and editable settings would be lost with the
        // replaced editor.
        spinner.setEditor(new JSpinner.NumberEditor(spinner, numberFormat));

        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setHorizontalAlignment(horizontalAlignment);
        ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().setEditable(isEditable);

        return spinner;
    }

    //*****************************************************************************
    //	create text area with its properties
    //*****************************************************************************
    public static JTextArea createTextArea(String areaText, int fontStyle, int fontSize, float alignmentX, boolean isEditable,
            boolean isOpaque, boolean isEnabled, int width, int height) {

        // The fixed size below does not grow with the text, so text that is longer than the area
        // can hold is cut off rather than enlarging the area.
        JTextArea textArea = new JTextArea(areaText);

        textArea.setFont(new Font("Sans Serif", fontStyle, fontSize));
        textArea.setAlignmentX(alignmentX);

        // With isEditable false the text can still be selected but not typed into; with isEnabled
        // false it is also drawn greyed out.
        textArea.setEditable(isEditable);
        textArea.setOpaque(isOpaque);
        textArea.setEnabled(isEnabled);

        textArea.setPreferredSize(new Dimension(width, height));
        textArea.setMinimumSize(new Dimension(width, height));
        textArea.setMaximumSize(new Dimension(width, height));

        return textArea;
    }

    //*****************************************************************************
    //	create a textfield with its properties
    //*****************************************************************************
    public static JTextField createTextField(int fontStyle, int fontSize, int horizontalAlignment, float alignmentX, Color borderColor, int width, int height) {

        // Empty text field; its content is set and read by the caller after creation.
        JTextField textField = new JTextField();

        textField.setFont(new Font("Sans Serif", fontStyle, fontSize));
        textField.setHorizontalAlignment(horizontalAlignment);
        textField.setAlignmentX(alignmentX);

        textField.setPreferredSize(new Dimension(width, height));
        textField.setMinimumSize(new Dimension(width, height));
        textField.setMaximumSize(new Dimension(width, height));

        // Replaces the look-and-feel border with a one-pixel line in borderColor. Callers can pass
        // different colours to mark fields that belong together.
        textField.setBorder(BorderFactory.createLineBorder(borderColor));

        return textField;
    }

    //*****************************************************************************
    //	create a formatted textfield with its properties
    //*****************************************************************************
    public static JFormattedTextField createFormattedTextField(int fontStyle, int fontSize, int horizontalAlignment, float alignmentX, Color borderColor,
            int width, int height) {

        // Set up exactly like createTextField. No formatter or value is given here, so any
        // formatting must be configured by the caller.
        JFormattedTextField textField = new JFormattedTextField();

        textField.setFont(new Font("Sans Serif", fontStyle, fontSize));
        textField.setHorizontalAlignment(horizontalAlignment);
        textField.setAlignmentX(alignmentX);

        textField.setPreferredSize(new Dimension(width, height));
        textField.setMinimumSize(new Dimension(width, height));
        textField.setMaximumSize(new Dimension(width, height));

        textField.setBorder(BorderFactory.createLineBorder(borderColor));

        return textField;
    }

    //*****************************************************************************
    //	create menu with its properties
    //*****************************************************************************
    public static JMenu createMenu(String menuText, boolean isEnabled) {

        JMenu menu = new JMenu(menuText);

        // A disabled menu stays visible in the menu bar but cannot be opened.
        menu.setEnabled(isEnabled);

        return menu;
    }

    //*****************************************************************************
    //	create menu with its properties
    //*****************************************************************************
    public static JMenu createMenu(String menuText, int mnemonic, boolean isEnabled) {

        JMenu menu = createMenu(menuText, isEnabled);

        // mnemonic is a KeyEvent key code; for example, KeyEvent.VK_F underlines the F and opens
        // the menu with the look and feel's menu key, usually Alt, plus F.
        menu.setMnemonic(mnemonic);

        return menu;
    }

    //*****************************************************************************
    //	create menu item with its properties
    //*****************************************************************************
    public static JMenuItem createMenuItem(String menuItemText, boolean isEnabled) {

        JMenuItem menuItem = new JMenuItem(menuItemText);

        // A disabled item is shown greyed out and does not fire its action listeners.
        menuItem.setEnabled(isEnabled);

        return menuItem;
    }

    //*****************************************************************************
    //	create menu item with its properties
    //*****************************************************************************
    public static JMenuItem createMenuItem(String menuItemText, int mnemonic, boolean isEnabled) {

        JMenuItem menuItem = createMenuItem(menuItemText, isEnabled);

        // The item's mnemonic selects it by key only while its menu is open.
        menuItem.setMnemonic(mnemonic);

        return menuItem;
    }

    //*****************************************************************************
    //	create a popup menu
    //*****************************************************************************
    public static JPopupMenu createPopupMenu() {

        return new JPopupMenu();
    }

    //*****************************************************************************
    //	create a scroll pane with its properties
    //*****************************************************************************
    public static JScrollPane createScrollPane(Component parent, Color borderColor, int width, int height) {

        // The component passed as parent becomes the scrolled content in the viewport, not the
        // container that holds the scroll pane.
        JScrollPane scrollPane = new JScrollPane(parent);

        // The line border replaces the default scroll pane border, and the fixed size below keeps
        // the visible window constant while the content scrolls.
        scrollPane.setBorder(BorderFactory.createLineBorder(borderColor));

        scrollPane.setPreferredSize(new Dimension(width, height));
        scrollPane.setMinimumSize(new Dimension(width, height));
        scrollPane.setMaximumSize(new Dimension(width, height));

        return scrollPane;
    }

    //*****************************************************************************
    //	create a split pane with its properties
    //*****************************************************************************
    public static JSplitPane createSplitPane(int orientation, boolean continuousLayout, float alignmentX) {

        // orientation is JSplitPane.HORIZONTAL_SPLIT or VERTICAL_SPLIT. With continuousLayout
        // true, the children are laid out again while the divider is still being dragged, rather
        // than only when it is released.
        JSplitPane splitPane = new JSplitPane(orientation, continuousLayout);

        splitPane.setAlignmentX(alignmentX);

        return splitPane;
    }

    //*****************************************************************************
    //	create a split pane with its properties
    //*****************************************************************************
    public static JSplitPane createSplitPane(int orientation, boolean continuousLayout, float alignmentX, int width, int height) {

        // Builds the unsized split pane first, then pins its overall size; the divider still
        // splits that fixed area between the two children.
        JSplitPane splitPane = createSplitPane(orientation, continuousLayout, alignmentX);

        splitPane.setPreferredSize(new Dimension(width, height));
        splitPane.setMinimumSize(new Dimension(width, height));
        splitPane.setMaximumSize(new Dimension(width, height));

        return splitPane;
    }

    //*****************************************************************************
    //
    //	Definition of Combobox Model
    //
    //*****************************************************************************
    public static class ComboBoxModel extends DefaultComboBoxModel<Object> {

        private static final long serialVersionUID = 1L;

        /**
         * Empty model; entries are added by the caller.
         */
        public ComboBoxModel() {

        }

        public ComboBoxModel(Vector<Object> items) {
            super(items);
        }

        // separator entries starting with "---" cannot be selected
        public void setSelectedItem(Object item) {
            // Entries are compared by their toString text. Selecting "--- Group ---" is ignored,
            // so the earlier selection stays and no change event is fired. A null item passes this
            // check and clears the selection.
            if (item != null && item.toString().startsWith("---")) {
                return;
            }
            // Only entries that are not separators reach the normal selection handling, which
            // updates the selection and notifies listeners.
            super.setSelectedItem(item);
        }
    }
}
