/*
 * Builds the software action controls and keeps the model in step with them. One shared listener
 * routes every button and radio event to onAction. The pack button opens the manager's file
 * chooser, and Start and Stop call the model. A radio change recomputes which controls are
 * enabled, writes the run mode to the model and shows the selected action's full description in
 * the info area. refresh pulls the version text, pack state and Start/Stop availability back from
 * the model. Radio tooltips carry only the first sentence of each description.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Panel for choosing a software action (transfer and activate, transfer only, activate only) and a
 * pack, and for starting or stopping it. All state is read from and written to
 * manager.getModel().
 */
public class SoftwareActionPanel extends BasePanel {

    private final JLabel infoIconLabel = new JLabel();
    private final JLabel actionLabel = new JLabel();
    private final JLabel packLabel = new JLabel();
    private final JTextField versionField = new JTextField();
    /**
     * Built by createVersionPanel in the constructor and kept so that updateEnabledState can
     * enable or disable the pack field and button as one unit.
     */
    private final JPanel versionPanel;
    private final JPanel startStopPanel = new JPanel();
    private final JButton selectButton = new JButton();
    private final JButton startButton = new JButton();
    private final JButton stopButton = new JButton();
    /**
     * Shows the full description of the selected action; the radio tooltips show only its first
     * sentence.
     */
    private final JTextArea tooltipArea = new JTextArea();
    private final JPanel infoPanel = new JPanel();
    private final JRadioButton transferActivateRadio = new JRadioButton();
    private final JRadioButton transferOnlyRadio = new JRadioButton();
    private final JRadioButton activateOnlyRadio = new JRadioButton();

    private final SoftwareManager manager;

    public SoftwareActionPanel(SoftwareManager softwareManager)
    {
        super(new GridBagLayout());

        this.manager = softwareManager;

        // One listener serves all buttons and radios; onAction tells them apart by event source.
        ActionListener actionListener = new ActionListener() { 

            public void actionPerformed(ActionEvent e)
            {
                onAction(e);
            }
        };
        
        actionLabel.setText("Select an action:");
        
        packLabel.setText("Select a software pack:");
        
        // The group keeps at most one action selected, which updateRunMode and updateRadioTooltips
        // rely on.
        ButtonGroup actionGroup = new ButtonGroup();

        actionGroup.add(transferActivateRadio);
        actionGroup.add(transferOnlyRadio);
        actionGroup.add(activateOnlyRadio);
        
        // Only the radio is selected here. The model's run mode is written by updateRunMode, which
        // runs only when a radio fires an action event.
        transferActivateRadio.setSelected(true);
        transferActivateRadio.setText("Transfer and Activate");
        // The tooltip is the text before the first period, e.g. "Transfers the software pack to
        // the node and activates it". The same full text appears in updateRadioTooltips, so edit
        // both together.
        transferActivateRadio.setToolTipText(firstSentence("Transfers the software pack to the node and activates it. The node will soft-reset during the activation. The soft-reset takes a few minutes and may affect customer traffic."));
        // Component names differ from the field names; code that looks components up by name must
        // use these strings.
        transferActivateRadio.setName("loadRadio");
        transferActivateRadio.addActionListener(actionListener);
        transferActivateRadio.setMnemonic('t');
        
        activateOnlyRadio.setText("Activate Transferred Software");
        activateOnlyRadio.setToolTipText(firstSentence("Activates a previously transferred software pack. The node will soft-reset during the activation. The soft-reset takes a few minutes and may affect customer traffic."));
        activateOnlyRadio.setName("activateOnlyRadio");
        activateOnlyRadio.addActionListener(actionListener);
        activateOnlyRadio.setMnemonic('A');
        
        transferOnlyRadio.setText("Transfer Only");
        transferOnlyRadio.setToolTipText(firstSentence("Transfers the software pack to the node but will not activate it. This will not affect customer traffic. The software pack can be activated after the transfer has finished."));
        transferOnlyRadio.setName("preloadOnlyRadio");
        transferOnlyRadio.addActionListener(actionListener);
        transferOnlyRadio.setMnemonic('n');
        
        infoIconLabel.setIcon(IconLoader.load(this, "information24.gif"));

        tooltipArea.setFont(FontFactory.getInfoFont());
        tooltipArea.setOpaque(false);
        tooltipArea.setLineWrap(true);
        tooltipArea.setWrapStyleWord(true);
        tooltipArea.setEditable(false);
        
        // Read-only display whose text and colour are set in refresh; the pack itself changes only
        // through selectButton.
        versionField.setColumns(10);
        versionField.setEditable(false);
        versionField.setFocusable(false);
        versionField.setName("SoftwareVersionText");
        
        selectButton.setText("Select...");
        selectButton.addActionListener(actionListener);
        selectButton.setMnemonic('l');
        selectButton.setName("ChangeButton");
        selectButton.setToolTipText("Select the software pack to be transferred.");

        startButton.setText("Start");
        startButton.setIcon(IconLoader.load(this, "play16.gif"));
        startButton.addActionListener(actionListener);
        startButton.setFocusable(false);
        startButton.setMnemonic('s');
        startButton.setName("StartButton");
        startButton.setToolTipText("Start the selected action.");

        stopButton.setText("Stop");
        stopButton.setIcon(IconLoader.load(this, "stop16.gif"));
        stopButton.addActionListener(actionListener);
        stopButton.setFocusable(false);
        stopButton.setMnemonic('p');
        stopButton.setName("StopButton");
        stopButton.setToolTipText("Stop the current process.");

        startStopPanel.setLayout(new GridBagLayout());
        startStopPanel.add(startButton, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,6),0,0));
        startStopPanel.add(stopButton, new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        infoPanel.setLayout(new GridBagLayout());
        infoPanel.add(infoIconLabel, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,6),0,0));
        infoPanel.add(tooltipArea, new GridBagConstraints(1,0,1,1,1,1,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        
        // A zero preferred size keeps the wrapping text area from asking for the width of its
        // unwrapped text. Its size then comes from the fill BOTH and weight 1 it gets in
        // infoPanel.
        tooltipArea.setPreferredSize(new Dimension(0,0));
        
        transferActivateRadio.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        transferOnlyRadio.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        activateOnlyRadio.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        
        versionPanel = createVersionPanel();
        
        // Row 2 holds the headings. Rows 3 to 4 hold the radios in column 0, the pack chooser in
        // column 1 and Start/Stop in column 3. The TransferInfoPanel in column 2 of row 4 takes
        // all spare width. Row 5 holds the info area across four columns with 12 pixels of extra
        // height.
        add(actionLabel, new GridBagConstraints(0,2,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));
        add(packLabel, new GridBagConstraints(1,2,2,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));
        add(createActionPanel(), new GridBagConstraints(0,3,1,2,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,0,84),0,0));
        add(versionPanel, new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,6,12),0,0));
        add(new TransferInfoPanel(), new GridBagConstraints(2,4,1,1,1,0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
        add(startStopPanel, new GridBagConstraints(3,3,1,1,0,0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
        add(infoPanel, new GridBagConstraints(0,5,4,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(12,0,0,0),0,12));
        
        // Fills the info area for the default selection, since no radio event has fired yet.
        updateRadioTooltips();
    }

    /**
     * The text must contain a period; without one, indexOf returns -1 and substring throws
     * StringIndexOutOfBoundsException. The period itself is left out.
     */
    private String firstSentence(String text)
    {
        return text.substring(0, text.indexOf('.'));
    }

    private BasePanel createVersionPanel()
    {
        BasePanel panel = new BasePanel(new GridBagLayout());

        panel.add(versionField, new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.VERTICAL,new Insets(0,0,0,6),0,0));
        panel.add(selectButton, new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

        return panel;
    }

    private BasePanel createActionPanel()
    {
        BasePanel panel = new BasePanel(new GridBagLayout());

        panel.add(transferActivateRadio, new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));
        panel.add(transferOnlyRadio, new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));
        panel.add(activateOnlyRadio, new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,new Insets(0,0,6,0),0,0));

        return panel;
    }

    private void onAction(ActionEvent e)
    {
        if (e.getSource() == selectButton)
        {
            File packFile = manager.getModel().getPackFile();
            
            // Opens the chooser in the folder of the current pack when that file still exists;
            // otherwise the chooser keeps the directory it already had.
            if (packFile != null && packFile.exists())
            {
                manager.getFileChooser().setCurrentDirectory(packFile.getParentFile());
            }

            int status = manager.getFileChooser().showOpenDialog(this);
            
            // Cancel or error leaves the model's pack unchanged. The version field is not updated
            // here but in refresh.
            if (status == JFileChooser.APPROVE_OPTION)
            {
                File pack = manager.getFileChooser().getSelectedFile();

                manager.getModel().setPackFile(pack);
            }
        }

        if (e.getSource() == startButton)
        {
            manager.getModel().start();
        }

        if (e.getSource() == stopButton)
        {
            manager.getModel().stop();
        }
        
        // Enabled state comes first, then the run mode goes to the model, then the info text for
        // the newly selected radio.
        if (e.getSource() == transferActivateRadio || e.getSource() == activateOnlyRadio || e.getSource() == transferOnlyRadio)
        {
            updateEnabledState();
            updateRunMode();
            updateRadioTooltips();
        }
    }

    /**
     * Everything is disabled when the model is not configurable, and the pack chooser and its
     * label also need an action that transfers. For example, with the model configurable and
     * Activate Transferred Software selected, the radios and action label are enabled but the pack
     * label and chooser are disabled.
     */
    private void updateEnabledState()
    {
        boolean configurable = manager.getModel().isConfigurable();
        boolean transferChecked = transferActivateRadio.isSelected() || transferOnlyRadio.isSelected();
        
        setComponentEnabled(transferOnlyRadio, configurable);
        setComponentEnabled(versionPanel, configurable && transferChecked);
        setComponentEnabled(packLabel, configurable && transferChecked);
        setComponentEnabled(transferActivateRadio, configurable);
        setComponentEnabled(activateOnlyRadio, configurable);
        setComponentEnabled(actionLabel, configurable);
    }

    /**
     * Maps the selected radio to a RunMode and falls back to TRANSFER_AND_ACTIVATE. The assert
     * checks that the fallback matches the radio that is actually selected.
     */
    private void updateRunMode()
    {
    	RunMode mode;
    	
    	if (activateOnlyRadio.isSelected())
    	{
    		mode = RunMode.ACTIVATE_ONLY;
    	}
        else if (transferOnlyRadio.isSelected())
    	{
    		mode = RunMode.TRANSFER_ONLY;
    	}
    	else
    	{
            assert transferActivateRadio.isSelected();
    		mode = RunMode.TRANSFER_AND_ACTIVATE;
    	}
    	
    	manager.getModel().setRunMode(mode);
    }

    /**
     * Each call writes only if its radio is selected, so the info area ends up with the
     * description of the current action.
     */
    private void updateRadioTooltips()
    {
        setTooltipIfSelected(transferActivateRadio, "Transfers the software pack to the node and activates it. The node will soft-reset during the activation. The soft-reset takes a few minutes and may affect customer traffic.");
        setTooltipIfSelected(transferOnlyRadio, "Transfers the software pack to the node but will not activate it. This will not affect customer traffic. The software pack can be activated after the transfer has finished.");
        setTooltipIfSelected(activateOnlyRadio, "Activates a previously transferred software pack. The node will soft-reset during the activation. The soft-reset takes a few minutes and may affect customer traffic.");
    }

    private void setTooltipIfSelected(JRadioButton radioButton, String tooltip)
    {
        if (radioButton.isSelected())
        {
            tooltipArea.setText(tooltip);
        }
    }

    /**
     * Pulls all displayed state from the model: the version text, shown dark gray when no pack is
     * selected, Start and Stop availability, enabled state and info text. It does not write the
     * run mode.
     */
    public void refresh()
    {
        versionField.setText(manager.getModel().getVersionText());

        if (manager.getModel().isPackSelected())
        {
            versionField.setForeground(Color.black);
        }
        else
        {
            versionField.setForeground(Color.darkGray);
        }
        
        updateStartButton();
        updateStopButton();
        updateEnabledState();
        updateRadioTooltips();
    }

    private void updateStartButton()
    {
        // Start is enabled exactly when the model's canStart is true; the Stop button below
        // follows canStop the same way.
        boolean available = manager.getModel().canStart();
        
        setComponentEnabled(startButton, available);
    }

    private void updateStopButton()
    {
        boolean available = manager.getModel().canStop();

        setComponentEnabled(stopButton, available);
    }
}
