/*
 * Shows a modal dialog with a month grid of day buttons and year and month arrows, and writes the
 * picked date into the Calendar it was given. The constructor records the starting date and keeps
 * the caller's Calendar, then buildLayout ends in updateDays, which fills the grid. Day clicks go
 * through actionPerformed to chooseDay, which sets the day in the shown month and hides the
 * dialog. Arrow clicks go to navigate, which rolls the calendar and redraws. Closing without a
 * pick restores the starting date. The mouse handlers and updateDays share the background colors
 * and the overToday flag.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * This is the date chooser.
 */

public class DateChooser extends JDialog implements ActionListener, WindowListener {
    private String[] monthNames = {"Jan", "Feb", "Mar", "Apr",
                                       "May", "June", "July", "Aug",
                                       "Sept", "Oct", "Nov", "Dec"};
    /**
     * Ordered Sunday first to match the grid columns: updateDays puts day 1 in column DAY_OF_WEEK
     * minus one, where Sunday is 1.
     */
    private String[] dayNames = {"Su", "M", "Tu", "W", "Th", "F", "Sa"};
    
    private JButton dayButtons[] = null;
    private JLabel monthLabel = null;    
    
    private Calendar calendar = null;
    private JPanel mainPanel = null;
 
    /**
     * The date at construction, used by windowClosing to undo navigation when no day was picked;
     * today holds only a day of month, so the yellow highlight marks that number in whichever
     * month is shown.
     */
    private int selectedYear, selectedMonth, selectedDay, today;
    private boolean dateChosen = false;

    private Color buttonBackground = Color.gray;

    /**
     * Set when the pointer enters the yellow button, so mouseExited can put yellow back instead of
     * the plain background; one flag is enough because only one button is under the pointer at a
     * time.
     */
    private boolean overToday = false;

    public DateChooser(Calendar cal) {
        this(cal, null);
    }

    public DateChooser(Calendar cal, Frame parent) {
        super(parent);

        setModal(true);
        setTitle("Date Chooser");
        setName("DateChooser");
        selectedYear = cal.get(Calendar.YEAR);
        selectedMonth = cal.get(Calendar.MONTH);
        selectedDay = cal.get(Calendar.DATE);
        // The Calendar object itself is stored, so the caller's instance ends up holding the
        // chosen date.
        setCalendar(cal);
        today = cal.get(Calendar.DATE);

        addWindowListener(this);
        buildLayout();
    }

    public void actionPerformed(ActionEvent ae) {
        // All day buttons share the command D, and blank cells have empty text and only beep; any
        // other command is an arrow string for navigate.
        if (ae.getActionCommand().equals("D")) {
            String day = ((JButton)ae.getSource()).getText();
            if(day.length() > 0)
                chooseDay(day);
            else
                Toolkit.getDefaultToolkit().beep();
        }else {
            navigate(ae.getActionCommand());
        }
    }

    /* WindowListener Methods */
    public void windowClosing(WindowEvent we) {
        // Without a pick, navigation has moved the calendar, so this puts back the year, month and
        // day read in the constructor.
        if(dateChosen)
            hide();
        else
            calendar.set(selectedYear, selectedMonth, selectedDay);
    }

    public void windowClosed(WindowEvent we) {}    
    public void windowActivated(WindowEvent we) {}
    public void windowDeactivated(WindowEvent we) {}
    public void windowOpened(WindowEvent we) {}
    public void windowIconified(WindowEvent we) {}
    public void windowDeiconified(WindowEvent we) {}    
  
    /** When called updates the day buttons */
    private void updateDays() {                    

        Calendar cal = getCalendar();
	mainPanel.setVisible(false);
        monthLabel.setText(monthNames[cal.get(Calendar.MONTH)] + " " +
                            cal.get(Calendar.YEAR));
        // Moves to day 1 of the shown month; DAY_OF_WEEK then gives its column, so a Wednesday (4)
        // makes i start at 3.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);
        int firstDay = cal.get(Calendar.DAY_OF_WEEK);
        int i = firstDay - 1;
        for(; i < dayButtons.length; i++) {
            if(today == cal.get(Calendar.DATE))
                dayButtons[i].setBackground(Color.YELLOW);
            else
                dayButtons[i].setBackground(buttonBackground);
            dayButtons[i].setText(String.valueOf(cal.get(Calendar.DATE)));
            // roll stays within the month, so after the last day it wraps to 1 without changing
            // the month, and that wrap is how the loop detects the end of the month.
            cal.roll(Calendar.DATE, true);
            if(cal.get(Calendar.DATE) == 1) {
                for(int x = i + 1; x < dayButtons.length; x++) {
                    dayButtons[x].setRolloverEnabled(false);
                    dayButtons[x].setText("");
                    dayButtons[x].setBackground(buttonBackground);
                }
                break;
            }
        }
        // Handles a month that did not fit in five rows by wrapping the leftover days into the
        // empty leading cells. For a 31-day month starting on Saturday, i runs 6 to 34 with days 1
        // to 29 and the date is left at 30, so cells 0 and 1 get 30 and 31, the roll wraps to 1,
        // and the rest stay blank. The > 25 test tells leftover late days from a finished month,
        // whose date is back at 1.
        for(int count = 0; count < firstDay - 1; count++) {
            if(cal.get(Calendar.DATE) > 25) {
                if(today == cal.get(Calendar.DATE))
                    dayButtons[count].setBackground(Color.YELLOW);
                else
                    dayButtons[count].setBackground(buttonBackground);
                dayButtons[count].setText(String.valueOf(cal.get(Calendar.DATE)));
                cal.roll(Calendar.DATE, true);
                dayButtons[count].setRolloverEnabled(true);
            }else {
                dayButtons[count].setText("");
                dayButtons[count].setRolloverEnabled(false);
                dayButtons[count].setBackground(buttonBackground);
            }
        }
        setCalendar(cal);

        mainPanel.setVisible(true);
    }

  
    public Calendar getCalendar() {
        if(calendar == null)
       		calendar = Calendar.getInstance();
        return calendar;
    }

    private void buildLayout() {
	
	MouseAdapter ma = new MouseAdapter() {
            public void mouseEntered(MouseEvent me) {
	        JButton b = (JButton)me.getComponent();
		if(b.getText().equals(""))
		    b.setBackground(buttonBackground);
		else {
	            if(b.getBackground() == Color.YELLOW)
		        overToday = true;
		    b.setBackground(Color.white);
		}
            }
            public void mouseExited(MouseEvent me) {
                JButton b = (JButton)me.getComponent();
		if(!overToday)
                    b.setBackground(buttonBackground);
		else {
		    b.setBackground(Color.YELLOW);
		    overToday = false;
		}
            }
	};

        mainPanel = new JPanel();
	mainPanel.setName("_mainPanel");
        JPanel navNorth = new JPanel();
        navNorth.setName("northPanel");
	JPanel navCenter = new JPanel();
        navCenter.setName("ceterPanel");
        JPanel navSouth = new JPanel();
	buttonBackground = mainPanel.getBackground();

	monthLabel = new JLabel(monthNames[Calendar.MARCH] + " " + 1963);
	monthLabel.setName("_monthLabel");

        navNorth.setLayout(new FlowLayout());
	navNorth.add(monthLabel);
	// Six rows of seven: the first row takes the seven day-name labels, the other five take the 35
	// day buttons, added in that order.
	navCenter.setLayout(new GridLayout(6, 7));

	dayButtons = new JButton[35]; 
	JLabel dayNameLabels[] = new JLabel[7];

       	for(int i = 0; i < 7; i++) {
            dayNameLabels[i] = new JLabel(dayNames[i]);
            dayNameLabels[i].setName(dayNames[i] + "Label");
            dayNameLabels[i].setSize(26, 26);
            dayNameLabels[i].setBorder(new EmptyBorder(1,1,1,1));
            dayNameLabels[i].setVerticalAlignment(SwingConstants.CENTER);
            dayNameLabels[i].setHorizontalAlignment(SwingConstants.CENTER);
            navCenter.add(dayNameLabels[i]);
        }

        for(int i = 0; i < 35; i++) {
            JButton jb = new JButton(String.valueOf(i));
            jb.setName("dayOfMonth" + "button" + String.valueOf(i));
            jb.setSize(26, 26);
            jb.setBorder(new  EmptyBorder(1, 1, 1, 1));
            jb.setFocusPainted(false);
            jb.setActionCommand("D");
            jb.addActionListener(this);
            jb.addMouseListener(ma);
            dayButtons[i] = jb;
            navCenter.add(jb);
        }

        navSouth.setLayout(new FlowLayout());
        navSouth.add(createNavButton("<<", "Back a Year", "<<"));
        navSouth.add(createNavButton("<", "Back a Month", "<"));
        navSouth.add(createNavButton(">", "Forward a Month", ">"));
        navSouth.add(createNavButton(">>", "Forward Year", ">>"));

        mainPanel.setLayout(new BorderLayout());
	mainPanel.add(navNorth, BorderLayout.NORTH);
        mainPanel.add(navCenter, BorderLayout.CENTER);
        mainPanel.add(navSouth, BorderLayout.SOUTH);

	getContentPane().add(mainPanel);
	setSize(170, 170);
	updateDays();
    }

    /*
     * Method createNavButton
     * @returns the finished JButton
     */
    private JButton createNavButton(String buttonString, String toolTipDescription, String arrow) {

        NavIcon navIconR = new NavIcon(arrow, true, 20, 20);
        NavIcon navIcon = new NavIcon(buttonString, false, 20, 20);

    	JButton btn = new JButton();
    	btn.setSize(25, 25);
    	btn.setBorder(new  EmptyBorder(1, 4, 1, 4));
    	btn.setFocusPainted(false);
    	btn.setActionCommand(buttonString);
    	btn.addActionListener(this);
    	btn.setToolTipText(toolTipDescription);
    	btn.setRolloverEnabled(true);

 	    btn.setIcon(navIcon);
 	    btn.setRolloverIcon(navIconR);
        btn.setName(buttonString);
        return btn;
    }
 
    private void chooseDay(String day) {
	// Keeps the shown year and month and sets the day from the button text, which is always a
	// number here because actionPerformed filters out blank buttons.
	getCalendar().set(getCalendar().get(Calendar.YEAR),
			getCalendar().get(Calendar.MONTH),
			Integer.parseInt(day));
	dateChosen = true;
	setVisible(false);
    }
   
    private void navigate(String dir) {
	// roll changes only the named field, so > in December shows January of the same year, and >>
	// keeps the month.
	if(dir.equals(">>"))
	    calendar.roll(Calendar.YEAR, true);
	if(dir.equals(">"))
	    calendar.roll(Calendar.MONTH, true);
	if(dir.equals("<<"))
	   calendar.roll(Calendar.YEAR, false);
	if(dir.equals("<"))
	   calendar.roll(Calendar.MONTH, false);

	updateDays();
    }

    public void setCalendar(Calendar c) {
	
	calendar = c;
    }
}
