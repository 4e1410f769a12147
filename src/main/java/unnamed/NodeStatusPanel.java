/*
 * Shows one table row per non-hidden component policy from the validator, with location, OK,
 * status and HTML description columns, and repairs invalid policies on request. refreshContent
 * adds the columns once and rebuilds the rows, which fills nodes; the other methods index nodes
 * and table rows by the same position and so need it to have run first. Validator events redraw
 * the description column. Status source events redraw the OK and status columns and recompute the
 * warning flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * User interface component that displays node status information in a table.
 * Depends on a ComponentValidator and a StatusSource for feeding data to the table.
 * The "OK" column shows a value computed from the status of a node, while the
 * status itself is shown in the "Status" column.
 */

public class NodeStatusPanel extends NamedComponent implements UpdateListener {

	/**
	 * Placeholder status for freshly built rows; its texts match what updateStatuses shows for a
	 * null status.
	 */
	private static final StatusInfo UNKNOWN_STATUS = new StatusInfo() {
		private final String label;
		private final String description;

		{
			label = "Unknown";
			description = "Status can not be determined";
		}

		public String toString() {
			return label;
		}

		public String getDescription() {
			return description;
		}
	};
	private TableModelHolder table = TableModels.create(new TableFactory(this, null));
	private final ComponentValidator validator;
	private final StatusSource statusSource;
	private final HtmlHelper htmlHelper = new HtmlHelper();
	private boolean initialized = false;
	/**
	 * Cleared at the start of every updateStatuses pass, so it reflects only the latest statuses.
	 */
	private boolean hasWarning = false;
	
	/**
	 * Node statuses that are displayed.
	 */
	private ComponentPolicy[] nodes = null;
	
	/**
	 * Constructor.
	 *
	 * @param key label of component
	 * @param statusSource that contains the node information
	 */
	public NodeStatusPanel(String key, ComponentValidator validator, StatusSource statusSource) {
		super(key);
		Assertions.check(validator, statusSource);
		
		this.validator = validator;
		this.statusSource = statusSource;
		// Registered both as sources and as listened-to components; onChange tells them apart by
		// the identity of the event source.
		addSource(this.validator);
		addSource(this.statusSource);

		listenTo(this.validator);
		listenTo(this.statusSource);
		getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getSelectionModel().addListSelectionListener(new SelectionListener(this, null));
	}
	/**
	 * Is a row in the table enabled?
	 * @param row table row
	 * @return true if enabled
	 */
	public boolean isRowEnabled(int row) {
		return table.isRowEditable(row);
	}
	
	/**
	 * Obtain a row from this table.
	 * @param row in the table
	 * @return corresponding row
	 */
	public TableRow rowAt(int row) {
		return table.rowAt(row);
	}
	
	/**
	 * Obtain a model for this table.
	 * @return table model
	 */
	public TableModel getTableModel() {
		return table.getTableModel();
	}

	public ListSelectionModel getSelectionModel() {
		return table.getSelectionModel();
	}
    
	public boolean isSelectedRepairable() {
		boolean can = false;
		int selected = table.getSelectedRow();
		// selectedRow can be negative when nothing is selected, and the upper bound keeps a row
		// index from going past nodes.
		if (selected >= 0 && selected < nodes.length) {
			can = ! validator.isValid(nodes[selected]);
		}
		return can;
	}
	
	public void repairSelected() {
		int selected = table.getSelectedRow();
		if (selected >= 0 && selected < nodes.length) {
			if (! validator.isValid(nodes[selected])) {
				validator.repair(nodes[selected]);
			}
		}
	}
	
	/**
	 * Does this component have a problem?
	 * @return true if there is a problem
	 */
	public boolean hasProblem() {
		boolean hasProblem = false;
		for (int i = 0; i < nodes.length; i++) {
			ComponentPolicy policy = nodes[i];
			if (! validator.isValid(policy)) {
				hasProblem = true;
				break;
			}
		}
		return hasProblem;
	}

	/**
	 * Attempt to repair all nodes for which a problem exists.
	 */
	public void repairAll() {
		for (int i = 0; i < nodes.length; i++) {
			if ( ! validator.isValid(nodes[i])) {
				validator.repair(nodes[i]);
			}
		}
	}

	/**
	 * Does this component have warnings?
	 * @return true if any warnings exist.
	 */
	public boolean hasWarnings() {
		return hasWarning;
	}

	/**
	 * Handle event. Source triggers an update for this component itself.
	 * @param e event to handle
	 */
	public void onChange(UpdateEvent e) {
		/*
		 * Update directly if one of our sources has been refreshed.
		 */
		if (e.getSource() == validator) {
			updateDescriptionColumn();
		} else if (e.getSource() == statusSource) {
			updateStatuses();
		}
		super.onChange(e);
	}

	/*
	 * Inherited.
	 */
	public void refreshContent() {
		// Columns are added only once, but rows are rebuilt every time because the validator's
		// policy set may change.
		if (!initialized) {
			addColumns();
			initialized = true;
		}
		rebuildRows();
		super.refreshContent();
	}

	/**
	 * Update description cell for each row.
	 */
	private void updateDescriptionColumn() {
		boolean changed = false;
		for (int i = 0; i < nodes.length; i++) {
			String descr = buildDescription(i);
			// Column 3 is Description; the change event fires once for the whole pass, and only if
			// at least one cell differed.
			if (! table.getValueAt(i, 3).equals(descr)) {
				table.setValueAt(descr, i, 3);
				changed = true;
			}
		}
		if (changed) {
			table.fireDataChanged();
		}
	}

	/*
	 * Refresh table using data from status source.
	 */
	private void updateStatuses() {
		hasWarning = false;
		for (int i = 0; i < nodes.length; i++) {
			final Status status = statusSource.statusOf(nodes[i]);

			// ? means no status, - a warning, otherwise Yes or No from isOk; the warning test
			// comes first, so a warning shows - whatever isOk says.
			String okText = "?";
			if (status != null) {
				if (status.isWarning()) {
					okText = "-";
					hasWarning = true;
				} else {
					okText = (status.isOk() ? "Yes" : "No");
				}
			}
			// Copies the label and description as they are now into a cell value whose toString
			// shows the label.
			StatusInfo info = new StatusInfo() {
				private final String label;
				private final String description;

				{
					if (status != null) {
						label = status.getLabel();
						description = status.getDescription();
					} else {
						label = "Unknown";
						description = "Status can not be determined";
					}
				}

				public String toString() {
					return label;
				}

				public String getDescription() {
					return description;
				}
			};
			table.setValueAt(okText, i, 1);
			table.setValueAt(info, i, 2);
		} 
		table.refreshStatus();
		fireUpdate();
	}

	/**
	 * Add columns to the table.
	 */
	private void addColumns() {
		table.addColumn("Location", false, null);
		table.addColumn("OK", false, null);
		table.addColumn("Status", false, null);
		table.addColumn("Description", false, null);
		
	}
	
	/** 
	 * Create list of component policies.
	 */
	private void rebuildRows() {
		/*
		 * Update rows, should new ones be created or removed.
		 */
		int toSelect = table.getSelectedRow();
		ComponentPolicy[] all = validator.getPolicies();
		List filtered = new ArrayList();
		for (int i = 0; i < all.length; i ++) {
			ComponentPolicy policy = all[i];
			if (policy.getGroup() != ComponentGroup.HIDDEN) {
				filtered.add(policy);
			}
		}
		nodes = (ComponentPolicy[])filtered.toArray(new ComponentPolicy[filtered.size()]);
		table.clearRows();
		for (int i = 0; i < nodes.length; i++) {
			String description = buildDescription(i);
			// Location holds a one-element policy array; OK and Status start as placeholders until
			// the next status event.
			table.addRow(new Object[] {new ComponentPolicy[] {nodes[i]}, "-", UNKNOWN_STATUS, description});
		}
		// The row read before clearing is restored if it still exists, else the first is selected:
		// row 4 with only three rows left selects row 0.
		if (toSelect >= 0 && toSelect < getTableModel().getRowCount()) {
			table.selectRow(toSelect);
		} else {
			table.selectRow(0);
		}
	}
	
	/**
	 * Create description for given component policy.
	 * @param idx of policy
	 * @return HTML text
	 */
	private String buildDescription(int idx) {
		String currentText = textOf(validator.currentValueOf(nodes[idx]));
		String expectedText = null;
		// Expected text is fetched only for invalid policies, so a non-null expectedText marks an
		// invalid row below.
		if ( ! validator.isValid(nodes[idx])) {
			expectedText = textOf(validator.expectedValueOf(nodes[idx]));
		}
		String expectedLine = null;
		if (expectedText != null) {
			expectedLine = HtmlHelper.format("Expected: " + expectedText, true, false, 3);
		}
		String descr;
		if (nodes[idx].getGroup() == ComponentGroup.UNDETECTED) {
			descr = currentText;
		} else {
			descr = "Detected: " + currentText;
		}
		// One helper instance serves every row, so it is reset before each description.
		htmlHelper.reset();
		htmlHelper.open();
		// Valid rows get a single line; invalid rows add a line break and the Expected line.
		if (expectedLine == null) {
			htmlHelper.addCells(new String[] {
					HtmlHelper.cellStart(),
					HtmlHelper.format(descr, expectedText != null, false, 3),
					HtmlHelper.cellEnd()
			});
		} else {
			htmlHelper.addCells(new String[] {
					HtmlHelper.cellStart(),
					HtmlHelper.format(descr, expectedText != null, false, 3),
					HtmlHelper.lineBreak(),
					expectedLine,
					HtmlHelper.cellEnd()
			});
		}
		htmlHelper.close();
		return htmlHelper.toHtml();
	}
	
	/**
	 * A missing reading displays as Empty.
	 */
	private static String textOf(Reading r) {
		String text;
		if (r != null) {
			text = r.getText();
		} else {
			text = "Empty";
		}
		return text;
	}
}
