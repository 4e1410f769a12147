/*
 * Gives a table column a text-field editor whose document refuses any insert that would push the
 * text past maxLength; install sets this object as the column's editor.
 */
package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Edits a cell as text of at most the given length; longer input is refused.
 */
public class TextCellEditor extends DefaultCellEditor implements CellEditorSpec {

    public TextCellEditor(final int maxLength) {
        super(new JTextField());
        ((JTextField) getComponent()).setDocument(new PlainDocument() {
            public void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
                // An insert that would pass the limit is dropped whole, not cut: with maxLength 5
                // and "abc" stored, inserting "xyz" gives 6, so nothing is added.
                if (text != null && getLength() + text.length() <= maxLength) {
                    super.insertString(offset, text, a);
                }
            }
        });
    }

    public void install(TableColumn column) {
        column.setCellEditor(this);
    }
}
