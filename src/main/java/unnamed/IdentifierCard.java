/*
 * Builds a white, gray-bordered Swing card with a coloured identifier block on the left, holding
 * an icon and, in full mode, a title strip, next to a value label, an extra label and an action
 * slot. Compact mode shrinks the identifier block, drops the title strip and action slot, and
 * shows the title as the value text. The background follows the highlighted and selected flags,
 * and click listeners are spread over the card and its action subtree.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class IdentifierCard implements CardView
{
	private final static Color defaultColor = new Color(0xB0B0B0);
	private final static Dimension identifierSize = new Dimension(36 + 2, 36 + 2);
	private final static Dimension compactSize = new Dimension(17,17);
	/**
	 * Alpha 230 of 255 makes the title strip slightly translucent white.
	 */
	private static Color titleBackground = new Color(255,255,255,230);

	private JPanel root;
	private final JPanel identifierPanel;
	private final JLabel valueComponent, extraComponent;
	private final JLabel descriptionComponent;
	private final JPanel actionComponent;

	private final JLabel iconLabel;
	private final JLabel titleLabel;
	private final boolean compact;


	public static final Border grayBorder = BorderFactory.createLineBorder(Color.GRAY);
	public static final Color whiteColor = Color.WHITE;

	private boolean highlighted, selected;

	public IdentifierCard(ImageIcon iconForCard, String title, String value, String description, boolean compact)
	{
		root = new JPanel(new GridBagLayout());
		identifierPanel = new JPanel(new GridBagLayout());
		valueComponent = new JLabel();
		extraComponent = new JLabel();
		descriptionComponent = new JLabel();
		actionComponent = new JPanel(new BorderLayout());

		iconLabel = new JLabel(iconForCard);
		iconLabel.setBorder(null);

		titleLabel = new JLabel(title);
		updateTitleFont(title);
		// This light gray top line is replaced by a darker shade of the identifier colour when
		// setIdentifierColor runs below in full mode.
		titleLabel.setBorder(BorderFactory.createMatteBorder(1,0,0,0,Color.lightGray));
		titleLabel.setOpaque(true);
		titleLabel.setBackground(titleBackground);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);

		this.compact = compact;

		// Null selects the default gray identifier colour.
		setIdentifierColor(null);
		setComponentNames();
		// Compact cards have no title strip, so the title is shown in the value label instead.
		setValueText(compact ? title : value);
		setDescriptionText(description);
		actionComponent.setOpaque(false);

		layoutIdentifier();
		layoutRoot();
	}

	private void updateTitleFont(String title)
	{
		Font font;
		// Titles shorter than seven characters get the normal label font and longer ones the
		// compact font: "Port" (4) uses the label font, "Temperature" (11) the compact one.
		if(title.length() < 7)
			font = FontFactory.getLabelFont();
		else
			font = FontFactory.getCompactLabelFont();

		titleLabel.setFont(font);
	}

	private void layoutIdentifier()
	{
		// The icon has vertical weight 1, so it takes the spare height and pushes the title strip
		// to the bottom.
		identifierPanel.add(iconLabel, new GridBagConstraints(0,0,1,1,0,1.0d,GridBagConstraints.CENTER,
				GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
                
                if (compact)
                {
                    identifierPanel.setPreferredSize(compactSize);
                }
                else
                {
                    identifierPanel.setPreferredSize(identifierSize);
                    identifierPanel.add(titleLabel, new GridBagConstraints(0,1,1,1,1.0d,0,GridBagConstraints.SOUTH,
                                    GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
                }
	}

	private void setComponentNames()
	{
		identifierPanel.setName("identifierLabel");
		descriptionComponent.setName("descriptionLabel");
	}

	private void layoutRoot()
	{
		root.setBackground(whiteColor);
		root.setBorder(grayBorder);

		Insets iconInsets = new Insets(0,0,0,3);


		// The identifier block spans three rows at column 0 and stretches to the card height; the
		// value label at column 1 has horizontal weight 1, taking the spare width and pushing the
		// extra label to the right edge.
		root.add(identifierPanel, new GridBagConstraints(0,0,1,3,0,1.0d,GridBagConstraints.NORTH,
				GridBagConstraints.VERTICAL,iconInsets,0,0));

		root.add(valueComponent, new GridBagConstraints(1,0,1,1,1.0d,0,GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));

		root.add(extraComponent, new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,new Insets(0,0,0,2),0,0));

		// The action slot sits below, spanning the value and extra columns, anchored bottom right.
		if(!compact)
			root.add(actionComponent, new GridBagConstraints(1,1,2,1,0,0,GridBagConstraints.SOUTHEAST,
							GridBagConstraints.NONE,new Insets(0,0,0,1),0,0));
	}

	private void setValueText(String value)
	{
		valueComponent.setFont(FontFactory.getValueFont());
		valueComponent.setText(value);
	}

	private void setDescriptionText(String description)
	{
		descriptionComponent.setFont(FontFactory.getLabelFont());
		descriptionComponent.setText(description);
	}

	public void setActionComponent(JComponent component)
	{
		// The slot holds one component at a time; earlier content is removed.
		actionComponent.removeAll();
		actionComponent.add(component, BorderLayout.CENTER);
	}

	public JComponent getComponent()
	{
		return root;
	}

	public void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
		updateBackground();
	}


	public void setSelected(boolean selected)
	{
		this.selected = selected;
		updateBackground();
	}

	private void updateBackground()
	{
		// Highlight takes precedence over selection.
		if(highlighted)
			root.setBackground(Theme.getColor("PrimaryTwo"));
		else if(selected)
			root.setBackground(Theme.getColor("PrimaryThree"));
		else
			root.setBackground(whiteColor);
	}


	public void setIndex(int index)
	{

	}

	public void setIdentifierColor(Color color)
	{
		if(color == null)
			color = defaultColor;

		// The title strip's top line uses a darker shade of the colour; compact cards have no
		// title strip, so for them only the background changes.
		Color darker = color.darker();
		identifierPanel.setBackground(color);

		// change border colour
                if(!compact)
		{
			identifierPanel.setBorder(BorderFactory.createMatteBorder(0,0,0,1, Color.GRAY));
			titleLabel.setBorder(BorderFactory.createMatteBorder(1,0,0,0,darker));
		}

	}

	public void addClickListener(MouseListener ml)
	{
		root.addMouseListener(ml);
		// Listeners reach only the components in the action slot at call time; anything set later
		// with setActionComponent gets none.
		addListenerRecursively(actionComponent, ml);
	}

	private static void addListenerRecursively(JComponent component, MouseListener ml)
	{
		component.addMouseListener(ml);
		Component [] children = component.getComponents();
		for(int i = 0; i < children.length; ++i)
		{
			// Every child is cast to JComponent, so the action subtree must hold only Swing
			// components.
			addListenerRecursively((JComponent)children[i], ml);
		}
	}

	public void setExtraText(String text)
	{
		extraComponent.setFont(FontFactory.getLabelFont());
		extraComponent.setText(text);
	}

	/**
	 * The icon colour is the identifier colour.
	 */
	public void setIconColor(Color color)
	{
		setIdentifierColor(color);
	}

	/**
	 * The secondary text and the caption are shown as the extra text.
	 */
	public void setSecondaryText(String text)
	{
		setExtraText(text);
	}

	public void setCaption(String caption)
	{
		setExtraText(caption);
	}

	public void setSeverityIcon(Icon icon)
	{
		extraComponent.setIcon(icon);
	}

	/**
	 * The label panel goes in the action slot.
	 */
	public void setLabelPanel(JComponent labelPanel)
	{
		setActionComponent(labelPanel);
	}

	public void addMouseHandler(MouseListener ml)
	{
		addClickListener(ml);
	}

	public void applyTo(CardVisitor visitor, Object data, Object group)
	{
		visitor.visit(data, this, group);
		// Each call adds another ClickHandler, so applying a card twice registers two.
		addClickListener(new ClickHandler(visitor, data));
	}

}
