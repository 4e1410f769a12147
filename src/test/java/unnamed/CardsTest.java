/*
 * Builds item lists from a local test double and runs them through the card list panel, the node
 * tree, the badge renderer and the single card classes, then checks what comes back: selections,
 * background colours and label texts. Item pushes all its attributes into any NodeListener it is
 * given, Settings records register, enter and exit calls in order, and Counter counts selection
 * changes. The helpers press, key and list send synthetic mouse and key events and lay a panel out
 * at its preferred size. Because of that layout, card positions can be compared and cards pressed
 * without showing a window.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.ComponentLookup.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CardsTest {

   /** An item of the application; it pushes its attributes to every node listener. */
   static class Item implements Selectable, CardUnit, IndicatorListener {
      final ComponentType type; final String label; final ComponentPolicy policy; final Severity severity;
      /**
       * Not final, unlike the other fields, so it can be set after construction; it must be set
       * before the item reaches a panel, because it is only read when a listener is attached.
       */
      final CardItem[] units; ProtectionType protection;
      Item(ComponentType type, String label, ComponentPolicy policy, Severity severity, CardItem[] units) {
         this.type = type; this.label = label; this.policy = policy; this.severity = severity; this.units = units;
      }
      /**
       * Leaves policy, severity and units null, which is how most leaf items in these tests are
       * made.
       */
      Item(ComponentType type, String label) { this(type, label, null, null, null); }
      public ComponentType getType() { return type; }
      /**
       * Sends every current attribute to the listener in one go instead of keeping it, so later
       * changes to the item never reach the listener.
       */
      public void addNodeListener(NodeListener l) {
         // The label also serves as the icon name.
         l.setKind(type); l.setLabel(label); l.setIconName(label); l.setPolicy(policy); l.setSeverity(severity); l.setUnits(units);
         l.setProtection(protection);
      }
   }

   /**
    * Logs each callback as text so the order of calls can be compared with a list; it casts every
    * item to Item, so only Items may be passed in.
    */
   static class Settings implements ItemSettings {
      final List calls = new ArrayList();
      public void register(CardItem item, CardView view) { calls.add("register " + ((Item) item).label); }
      public void onEnter(CardItem item) { calls.add("enter " + ((Item) item).label); }
      public void onExit(CardItem item) { calls.add("exit " + ((Item) item).label); }
   }

   /**
    * Counts every selectionChanged call; ignored clicks add nothing, while selectIndex and key
    * moves each add one.
    */
   static class Counter extends SelectionListener {
      int count;
      public void selectionChanged() { count++; }
   }

   /**
    * A single left-button press at (1,1) through ComponentLookup.mouse, which is what the panel
    * treats as a selecting click.
    */
   static void press(Component c) { mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 1); }

   /**
    * Calls the panel's first key listener directly, so no focus or window is needed; a panel
    * without key listeners would make this throw ArrayIndexOutOfBoundsException.
    */
   static void key(CardListPanel panel, int code) {
      panel.getKeyListeners()[0].keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
   }

   /**
    * Sizing the panel to its preferred size and calling doLayout gives each card real bounds, so X
    * and Y comparisons and presses at (1,1) land on cards.
    */
   static CardListPanel list(boolean twoColumns, List items, ItemSettings settings) {
      CardListPanel panel = new CardListPanel(twoColumns, true);
      panel.setItems(items, settings);
      panel.setSize(panel.getPreferredSize());
      panel.doLayout();
      return panel;
   }

   @Test
   public void cardListBuildsOneCardPerItemFromItsAttributes() {
      // A ring with two RAC units; its protection is set next, before the list is handed to the
      // panel.
      Item ring = new Item(ComponentType.RING, "Ring 1", null, null, new CardItem[] {
            new Item(ComponentType.RAC, "RAC 2"), new Item(ComponentType.RAC, "RAC 3") });
      ring.protection = ProtectionType.RING;
      List items = Arrays.asList(new Item[] {
            new Item(ComponentType.FAN, "FAN"),
            new Item(ComponentType.PROTECTED_LINK, "Link 1", null, null, new CardItem[] {
                  new Item(ComponentType.DAC, "DAC 2"), new Item(ComponentType.DAC, "DAC 3") }),
            ring,
            new Item(ComponentType.GROUP, "Group", null, Severity.MINOR, new CardItem[] { new Item(ComponentType.NCC, "NCC 1") }),
            new Item(ComponentType.STACK, "Stack", null, null, new CardItem[] { new Item(ComponentType.NPC, "NPC 4") }),
            new Item(ComponentType.DATA_CARD, "DAC 5") });
      // Two columns; it is built by hand here instead of through list so a listener can be added
      // before setItems.
      CardListPanel panel = new CardListPanel(true, true);
      // A handler without a dispatcher is skipped.
      panel.addListener(new ControllerListener() {
         // The panel must tolerate a null dispatcher while it builds the cards.
         public DispatchVisitor createDispatcher(CardItem card) { return null; }
      });
      // Null settings: building must not require ItemSettings.
      panel.setItems(items, null);
      panel.setSize(panel.getPreferredSize());
      panel.doLayout();

      // Six items give six top-level cards; unit items live inside their parent's card, not beside
      // it.
      assertEquals(6, panel.getComponentCount());
      List texts = texts(panel, new ArrayList());
      // The texts come from the item attributes, not always the raw label: the item labelled "DAC
      // 5" shows as "DATA 5", the link adds Primary and Secondary, and the ring adds East and
      // West. containsAll allows extra texts such as unit labels.
      assertTrue(texts.containsAll(Arrays.asList(new String[] { "FAN", "Link 1", "Primary", "Secondary",
            "Ring 1", "East", "West", "Group", "Stack", "DATA 5" })));
      // Three cards in each of the two columns, the first column filled first.
      assertEquals(panel.getComponent(0).getX(), panel.getComponent(2).getX());
      // Card 3 is the first card of the second column, so it lies to the right of card 2, the last
      // one of the first column.
      assertTrue(panel.getComponent(3).getX() > panel.getComponent(2).getX());
      // Cards 0 and 3 head their columns and share the top row.
      assertEquals(panel.getComponent(0).getY(), panel.getComponent(3).getY());
   }

   @Test
   public void clicksAndArrowKeysMoveTheSelection() {
      // With two columns, four cards split into a and b in the left column and c and d in the
      // right one.
      Item[] items = { new Item(ComponentType.FAN, "a"), new Item(ComponentType.FAN, "b"),
            new Item(ComponentType.FAN, "c"), new Item(ComponentType.FAN, "d") };
      CardListPanel panel = list(true, Arrays.asList(items), null);
      Counter counter = new Counter();
      panel.addSelectionListener(counter);

      // Neither a right-button press nor a double press selects anything, so neither adds to the
      // counter.
      mouse(panel.getComponent(1), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 1);
      mouse(panel.getComponent(1), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 2);
      assertNull(panel.getSelected());
      press(panel.getComponent(1));
      assertSame(items[1], panel.getSelected());
      // PrimaryTwo is the theme colour of a selected card.
      assertEquals(Theme.getColor("PrimaryTwo"), panel.getComponent(1).getBackground());

      key(panel, KeyEvent.VK_UP);
      assertSame(items[0], panel.getSelected());
      // The card that lost the selection returns to WHITE.
      assertEquals(Color.WHITE, panel.getComponent(1).getBackground());
      key(panel, KeyEvent.VK_UP);
      // Up from the first card wraps around to the last one.
      assertSame(items[3], panel.getSelected());
      key(panel, KeyEvent.VK_DOWN);
      // Down from the last card wraps around to the first one.
      assertSame(items[0], panel.getSelected());
      // Right goes to the nearest card of the other column at or above the selection, else below.
      key(panel, KeyEvent.VK_RIGHT);
      // From a in the top left row, the nearest card in the other column at or above it is c.
      assertSame(items[2], panel.getSelected());
      panel.selectIndex(1);
      key(panel, KeyEvent.VK_LEFT);
      // Left from b finds d, in the same row of the other column, so the side moves wrap between
      // the two columns.
      assertSame(items[3], panel.getSelected());
      // Seven changes: the left press, two ups, one down, one right, selectIndex and one left; the
      // two ignored presses add nothing.
      assertEquals(7, counter.count);
   }

   @Test
   public void arrowKeysAfterClearSelectionMoveOnFromTheLastCard() {
      Item[] items = { new Item(ComponentType.FAN, "a"), new Item(ComponentType.FAN, "b"),
            new Item(ComponentType.FAN, "c"), new Item(ComponentType.FAN, "d") };
      CardListPanel panel = list(true, Arrays.asList(items), null);
      panel.selectIndex(1);
      // Clearing empties the selection but the panel keeps b as the card to move on from.
      panel.clearSelection();
      assertNull(panel.getSelected());
      key(panel, KeyEvent.VK_RIGHT);
      // Right from b, bottom of the left column, reaches d, the card in the same row of the right
      // column.
      assertSame(items[3], panel.getSelected());
   }

   @Test
   public void arrowKeysWithNoCardToMoveFromKeepTheSelection() {
      Item[] items = { new Item(ComponentType.FAN, "a"), new Item(ComponentType.FAN, "b") };
      CardListPanel panel = list(false, Arrays.asList(items), null);
      // Nothing was ever selected, so there is no card to move from and the key does nothing.
      key(panel, KeyEvent.VK_RIGHT);
      assertNull(panel.getSelected());
      // In one column no card lies to the side of the last one.
      panel.selectIndex(1);
      panel.clearSelection();
      key(panel, KeyEvent.VK_LEFT);
      assertNull(panel.getSelected());
      CardListPanel empty = list(true, new ArrayList(), null);
      // With no cards at all, a key press must neither throw nor select anything.
      key(empty, KeyEvent.VK_DOWN);
      assertNull(empty.getSelected());
   }

   @Test
   public void aGroupWithoutUnitsGetsAFramedCard() {
      // With no units the group shows only its own label, no unit cards inside it.
      CardListPanel panel = list(false, Arrays.asList(new Item[] { new Item(ComponentType.GROUP, "Radio 4") }), null);
      assertEquals(Arrays.asList(new String[] { "Radio 4" }), texts(panel, new ArrayList()));
   }

   @Test
   public void aPressOnAFramedCardsTitleSelectsIt() {
      Item data = new Item(ComponentType.DATA_CARD, "DAC 5");
      CardListPanel panel = list(false, Arrays.asList(new Item[] { data }), null);
      JFrame frame = new JFrame();
      frame.add(panel);
      frame.pack();
      // Panel, then card, then the card's title row, then the title label.
      JLabel title = (JLabel) ((Container) ((Container) panel.getComponent(0)).getComponent(0)).getComponent(0);
      assertEquals("DATA 5", title.getText());
      // Pressed where a user would, the window hands the press to the component under it.
      Point at = SwingUtilities.convertPoint(title, 2, 2, frame);
      frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, at.x, at.y, 1,
            false, MouseEvent.BUTTON1));
      // The selection is read after the frame is gone, so it must have been set during the
      // synchronous dispatch.
      frame.dispose();
      assertSame(data, panel.getSelected());
   }

   @Test
   public void rebuildKeepsTheSelectionOnlyWhileItsItemStays() {
      Item a = new Item(ComponentType.FAN, "a");
      Item b = new Item(ComponentType.FAN, "b");
      CardListPanel panel = list(false, Arrays.asList(new Item[] { a, b }), null);
      panel.selectIndex(1);
      // b survives the rebuild, so the selection stays on b even though its card moved from index
      // 1 to index 0.
      panel.setItems(Arrays.asList(new Item[] { b }), null);
      assertSame(b, panel.getSelected());
      // The rebuilt card at index 0 shows the selected colour straight away.
      assertEquals(Theme.getColor("PrimaryTwo"), panel.getComponent(0).getBackground());
      panel.setItems(Arrays.asList(new Item[] { a }), null);
      // a was not selected, and b is gone, so the selection is cleared.
      assertNull(panel.getSelected());

      panel.showMessage("No cards");
      // showMessage replaces every card with a single label.
      assertEquals(Arrays.asList(new String[] { "No cards" }), texts(panel, new ArrayList()));
   }

   @Test
   public void enteringAndLeavingACardReachTheItemSettings() {
      Settings settings = new Settings();
      Item unit = new Item(ComponentType.ODU, "ODU 2");
      CardListPanel panel = list(false, Arrays.asList(new Item[] {
            new Item(ComponentType.GROUP, "Radio 2", null, null, new CardItem[] { unit }) }), settings);
      // The unit's own card, then the group's: for its unit's card, its composite and its frame.
      assertEquals(Arrays.asList(new String[] { "register ODU 2", "register Radio 2", "register Radio 2",
            "register Radio 2", "register Radio 2" }), settings.calls);
      settings.calls.clear();
      // Entering and leaving the group's card each call the settings once, for the group only, not
      // for its unit.
      mouse(panel.getComponent(0), MouseEvent.MOUSE_ENTERED, 0, 0);
      mouse(panel.getComponent(0), MouseEvent.MOUSE_EXITED, 0, 0);
      assertEquals(Arrays.asList(new String[] { "enter Radio 2", "exit Radio 2" }), settings.calls);
      // A card of its own has no unit cards, though its item names units, as a RAC names its ODU.
      settings.calls.clear();
      list(false, Arrays.asList(new Item[] { new Item(ComponentType.RAC, "RAC 2", null, null, new CardItem[] { unit }) }), settings);
      // Two registers, both for the RAC, and none for its ODU unit.
      assertEquals(Arrays.asList(new String[] { "register RAC 2", "register RAC 2" }), settings.calls);
   }

   @Test
   public void nodeTreeColoursEachCardAndTheIduBySeverity() {
      Item odu = new Item(ComponentType.ODU, "ODU 2", ComponentPolicy.INU_EXPANDED_SLOT_13, null, null);
      Item ncc = new Item(ComponentType.NCC, "NCC 1", ComponentPolicy.INU_EXPANDED_SLOT_1, Severity.MINOR, null);
      Item rac = new Item(ComponentType.RAC, "RAC 2", ComponentPolicy.INU_EXPANDED_SLOT_2, Severity.MAJOR, new CardItem[] { odu });
      Item fan = new Item(ComponentType.FAN, "FAN", ComponentPolicy.INU_EXPANDED_SLOT_12, Severity.MAJOR, null);
      Item data = new Item(ComponentType.DATA_CARD, "DAC 3", ComponentPolicy.INU_EXPANDED_SLOT_3, Severity.CRITICAL, null);
      // An expanded INU terminal, so the slot policies INU_EXPANDED_SLOT_n decide where each node
      // goes.
      NodeTreePanel tree = new NodeTreePanel(new ListenerHandler(), TerminalType.INU_EXPANDED, null);
      // The ODU is not added itself; it comes in only as the RAC's unit.
      tree.addItems(new ListItem[] { ncc, rac, fan, data });
      Container root = (Container) tree.buildComponent();

      // The IDU, NCC, RAC, its ODU, the fan and the glue; the data card is no card.
      assertEquals(6, root.getComponentCount());
      // Texts appear in component order; the ODU node and the glue add no label text.
      assertEquals(Arrays.asList(new String[] { "IDU", "NCC 1", "RAC 2", "FAN" }), texts(root, new ArrayList()));
      // The IDU is ORANGE, the colour of the MAJOR items, and not the CRITICAL data card's colour,
      // because that card gets no node.
      assertEquals(Color.ORANGE, ((Container) root.getComponent(0)).getComponent(0).getBackground());
      // The MINOR NCC shows YELLOW.
      assertEquals(Color.YELLOW, ((Container) root.getComponent(1)).getComponent(0).getBackground());
      Container oduNode = (Container) root.getComponent(3);
      // The ODU has no severity of its own yet shows ORANGE, the colour of its MAJOR RAC.
      assertEquals(Color.ORANGE, oduNode.getComponent(0).getBackground());

      press(oduNode);
      // Pressing the ODU selects its RAC, not the ODU item.
      assertSame(rac, tree.getSelection().getSelected());
      press(root.getComponent(4));
      assertSame(fan, tree.getSelection().getSelected());
      // The IDU goes to the earlier of the two major cards.
      press(root.getComponent(0));
      assertSame(rac, tree.getSelection().getSelected());
   }

   @Test(expected = RuntimeException.class)
   public void anOduWithoutItsRacIsAnError() {
      NodeTreePanel tree = new NodeTreePanel(new ListenerHandler(), TerminalType.INU, null);
      // An ODU in a plain INU with no RAC to attach it to; the expected RuntimeException may come
      // from adding the items or from building the tree.
      tree.addItems(new ListItem[] { new Item(ComponentType.ODU, "ODU 3", ComponentPolicy.INU_SLOT_8, null, null) });
      tree.buildComponent();
   }

   /**
    * Counts rows holding at least one opaque pure-black pixel, the break counting each row only
    * once; more rows means taller text.
    */
   static int blackRows(BufferedImage image) {
      int rows = 0;
      for (int y = 0; y < image.getHeight(); y++)
         for (int x = 0; x < image.getWidth(); x++)
            if (image.getRGB(x, y) == Color.BLACK.getRGB()) { rows++; break; }
      return rows;
   }

   /**
    * Paints the badge onto a fixed 38 by 38 transparent canvas, so anything outside that square is
    * cut off.
    */
   static BufferedImage badge(ImageIcon icon, String label, Color colour) {
      ImageIcon badge = new IconBadgeRenderer().createBadge(icon, label, colour);
      BufferedImage image = new BufferedImage(38, 38, BufferedImage.TYPE_INT_ARGB);
      badge.paintIcon(null, image.getGraphics(), 0, 0);
      return image;
   }

   @Test
   public void itemCardBadgeAndSelection() {
      BufferedImage blue = new BufferedImage(6, 6, BufferedImage.TYPE_INT_ARGB);
      // i % 6 is the column and i / 6 the row, so all 36 pixels of the 6 by 6 image turn blue.
      for (int i = 0; i < 36; i++) blue.setRGB(i % 6, i / 6, Color.BLUE.getRGB());
      BufferedImage image = badge(new ImageIcon(blue), "RAC", new Color(200, 100, 50));
      // Pixel (2,2) lies inside the border and carries the exact fill colour.
      assertEquals(new Color(200, 100, 50).getRGB(), image.getRGB(2, 2));
      Color border = new Color(image.getRGB(0, 0), true);
      // The corner pixel is the border: with the fill at (200, 100, 50) it reads alpha 128, red
      // 100 and green 50, half the fill's red and green at half opacity.
      assertEquals(128, border.getAlpha());
      assertEquals(100, border.getRed());
      assertEquals(50, border.getGreen());
      // Pixel (19,12) falls inside the drawn icon, so the icon is painted over the fill.
      assertEquals(Color.BLUE.getRGB(), image.getRGB(19, 12));
      // A label too wide for the badge takes a second line.
      assertTrue(blackRows(badge(null, "Protected Link", Color.WHITE)) > blackRows(image) + 4);

      ItemCard card = new ItemCard(null, "FAN", "Fan Card", "fan");
      card.setSelected(true);
      // A selected item card uses the same PrimaryTwo colour as a selected card in the list.
      assertEquals(Theme.getColor("PrimaryTwo"), card.getComponent().getBackground());
      card.setSelected(false);
      assertEquals(Color.WHITE, card.getComponent().getBackground());
   }

   @Test
   public void identifierCardLayoutsColoursAndClicks() {
      IdentifierCard card = new IdentifierCard(null, "Input", "value", "description", false);
      JPanel identifier = (JPanel) card.getComponent().getComponent(0);
      // The identifier column is 38 pixels wide and holds two components when the card is not
      // compact.
      assertEquals(38, identifier.getPreferredSize().width);
      assertEquals(2, identifier.getComponentCount());
      assertEquals(FontFactory.getLabelFont(), ((JLabel) identifier.getComponent(1)).getFont());

      card.setSelected(true);
      assertEquals(Theme.getColor("PrimaryThree"), card.getComponent().getBackground());
      card.setHighlighted(true);
      // Highlighting takes over from selection: PrimaryThree turns into PrimaryTwo.
      assertEquals(Theme.getColor("PrimaryTwo"), card.getComponent().getBackground());
      card.setSelected(false);
      // Clearing the selection while still highlighted keeps PrimaryTwo, so highlight outranks
      // selection.
      assertEquals(Theme.getColor("PrimaryTwo"), card.getComponent().getBackground());

      IdentifierCard compact = new IdentifierCard(null, "Outputs12", "value", "description", true);
      JPanel small = (JPanel) compact.getComponent().getComponent(0);
      // The compact card shrinks the identifier column to 17 pixels and one component, yet the
      // identifier text still shows somewhere in the card.
      assertEquals(17, small.getPreferredSize().width);
      assertEquals(1, small.getComponentCount());
      assertTrue(texts(compact.getComponent(), new ArrayList()).contains("Outputs12"));
      JPanel full = (JPanel) new IdentifierCard(null, "Outputs12", "", "", false).getComponent().getComponent(0);
      // Unlike "Input", the longer "Outputs12" switches the second label to the compact font even
      // on a full card.
      assertEquals(FontFactory.getCompactLabelFont(), full.getComponent(1).getFont());

      JPanel action = new JPanel();
      JButton button = new JButton();
      action.add(button);
      card.setActionComponent(action);
      final List visits = new ArrayList();
      // applyTo calls visit once at once with data and group; clicks then go to clicked with the
      // same data.
      card.applyTo(new CardVisitor() {
         public void visit(Object data, CardView view, Object group) { visits.add(data + " " + group); }
         public void clicked(Object data) { visits.add("clicked " + data); }
      }, "data", "group");
      mouse(button, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 1);
      mouse(card.getComponent(), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 1);
      // A click on the button inside the action panel and a click on the card itself both end up
      // as clicked.
      assertEquals(Arrays.asList(new String[] { "data group", "clicked data", "clicked data" }), visits);
      // After setActionComponent and applyTo, the action panel carries exactly one mouse listener.
      assertEquals(1, action.getMouseListeners().length);
   }
}
