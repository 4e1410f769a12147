/*
 * Checks that StatusTreeView turns root items into a Swing component whose first child is a header
 * coloured by the highest status level, and that presses on entries select them and dispatch to
 * the visitor. Application is a single fake serving as NodeFactory, ComponentTreeModel and
 * Visitor, and records which items were described, given highlight listeners and dispatched. Each
 * Item is its own descriptor and pushes its fields into the NodeBuilder. A RAC reference finds its
 * RAC through the State object it holds as its RAC key, and building the reference without its RAC
 * is expected to fail. SelectionStyler is checked on its own for hover and selection colours.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.ComponentLookup.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.junit.Test;

public class StatusTreeTest {

   static class Level implements StatusLevel {
      final int rank; final Color color;
      Level(int rank, Color color) { this.rank = rank; this.color = color; }
      public Color getColor() { return color; }
      /**
       * Orders levels by rank, so MAJOR sorts above MINOR; comparing with anything but a Level
       * throws ClassCastException.
       */
      public int compareTo(Object o) { return rank - ((Level) o).rank; }
   }

   static class State implements NodeState, NodeKey {
      /**
       * rac is non-null only in a reference's state; since State is also the NodeKey, the
       * reference's key is the very State object its RAC holds.
       */
      final ComponentPolicy policy; final State rac;
      State(ComponentPolicy policy, State rac) { this.policy = policy; this.rac = rac; }
      public ComponentPolicy getPolicy() { return policy; }
      public NodeKey getRacKey() { return rac; }
   }

   /** An item of the application that is its own descriptor. */
   static class Item implements RootItem, NodeDescriptor {
      final ComponentType type; final String label; final State state; final Level level; TreeItem[] children;
      Item(ComponentType type, String label, State state, Level level) {
         this.type = type; this.label = label; this.state = state; this.level = level;
      }
      public void describeTo(NodeBuilder b) {
         // children stays null unless a test sets it, as it does for the RAC.
         b.setType(type); b.setLabel(label); b.setState(state); b.setStatusLevel(level); b.setChildren(children);
      }
   }

   static class Application implements NodeFactory, ComponentTreeModel, Visitor {
      final List described = new ArrayList(), dispatched = new ArrayList(), highlighted = new ArrayList();
      /**
       * Records items in the order they are described and hands back the item itself, which must
       * be an Item.
       */
      public NodeDescriptor createDescriptor(TreeItem item) { described.add(item); return (Item) item; }
      public boolean isIduShown() { return true; }
      public TerminalType getTerminal() { return TerminalType.INU_EXPANDED; }
      /**
       * Records only the item; the listener is dropped, so highlight changes reach nothing.
       */
      public void addHighlightListener(TreeItem item, HighlightListener l) { highlighted.add(item); }
      public void dispatch(TreeItem item) { dispatched.add(item); }
   }

   /**
    * Rank 1 is yellow and rank 2 orange; the header and the reference view both take the orange of
    * MAJOR.
    */
   static final Level MINOR = new Level(1, Color.YELLOW), MAJOR = new Level(2, Color.ORANGE);

   Application app = new Application();
   /**
    * Shared by rac and by ref's state, which is how ref is tied to its RAC.
    */
   State racState = new State(ComponentPolicy.INU_EXPANDED_SLOT_2, null);
   Item ncc = new Item(ComponentType.NCC, "NCC 1", new State(ComponentPolicy.INU_EXPANDED_SLOT_1, null), MINOR);
   Item rac = new Item(ComponentType.RAC, "RAC 2", racState, MAJOR);
   /**
    * Has no level of its own; its view is coloured with its RAC's level.
    */
   Item ref = new Item(ComponentType.RAC_REFERENCE, "ref", new State(ComponentPolicy.INU_EXPANDED_SLOT_13, racState), null);
   Item fan = new Item(ComponentType.STACKED, "FAN", new State(ComponentPolicy.INU_EXPANDED_SLOT_12, null), MAJOR);
   Item data = new Item(ComponentType.DATA_CARD, "DATA 3", new State(ComponentPolicy.INU_EXPANDED_SLOT_3, null), MAJOR);
   /**
    * data and npc are both described, but neither gets a component among the six counted in the
    * build test.
    */
   Item npc = new Item(ComponentType.NPC, "no level", new State(ComponentPolicy.INU_EXPANDED_SLOT_4, null), null);

   Container build() {
      // Set before building, so ref is described after all the roots.
      rac.children = new TreeItem[] { ref };
      StatusTreeView tree = new StatusTreeView(app, app, app);
      tree.addRoots(new RootItem[] { ncc, rac, fan, data, npc });
      return (Container) tree.buildComponent();
   }

   @Test
   public void buildingShowsEachVisibleEntryAndTheHeader() {
      Container root = build();
      // The roots in the given order, then the RAC's child reference.
      assertEquals(listOf(new Object[] { ncc, rac, fan, data, npc, ref }), app.described);
      // A reference's listener hears its RAC.
      assertEquals(listOf(new Object[] { ncc, rac, fan, rac }), app.highlighted);
      // The header, NCC, RAC, its reference, the stacked fan and the glue.
      assertEquals(6, root.getComponentCount());
      Container header = (Container) root.getComponent(0);
      // Orange, the colour of MAJOR, the highest level among the entries.
      assertEquals(Color.ORANGE, header.getComponent(0).getBackground());

      Container refView = (Container) root.getComponent(3);
      // The reference view holds one child coloured as its RAC; the NCC's first child is yellow
      // for MINOR.
      assertEquals(1, refView.getComponentCount());
      assertEquals(Color.ORANGE, refView.getComponent(0).getBackground());
      assertEquals(Color.YELLOW, ((Container) root.getComponent(1)).getComponent(0).getBackground());

      Container fanView = (Container) root.getComponent(4);
      GridBagLayout layout = (GridBagLayout) fanView.getLayout();
      // The fan's second child sits at column 0, row 1, below its first.
      assertEquals(1, layout.getConstraints(fanView.getComponent(1)).gridy);
      assertEquals(0, layout.getConstraints(fanView.getComponent(1)).gridx);
   }

   /**
    * Builds an ArrayList so assertEquals compares it element by element with the recorded lists.
    */
   static List listOf(Object[] items) {
      List list = new ArrayList();
      for (int i = 0; i < items.length; i++) list.add(items[i]);
      return list;
   }

   @Test
   public void clicksDispatchAndNavigate() {
      rac.children = new TreeItem[] { ref };
      StatusTreeView tree = new StatusTreeView(app, app, app);
      tree.addRoots(new RootItem[] { ncc, rac, fan });
      Container root = (Container) tree.buildComponent();

      // A click does not dispatch; only the press does, and pressing the reference dispatches and
      // selects its RAC.
      mouse(root.getComponent(3), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 1);
      mouse(root.getComponent(3), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 1);
      assertEquals(listOf(new Object[] { rac }), app.dispatched);
      assertSame(rac, StatusTreeView.getSelection(tree).getSelected());
      mouse(root.getComponent(4), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 1);
      assertSame(fan, StatusTreeView.getSelection(tree).getSelected());
      // The header goes to the earlier of the two major entries.
      mouse(root.getComponent(0), MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 1);
      assertSame(rac, StatusTreeView.getSelection(tree).getSelected());
   }

   @Test(expected = RuntimeException.class)
   public void aReferenceWithoutItsRacIsAnError() {
      // Only the reference is added, so its RAC key matches no entry and buildComponent throws.
      StatusTreeView tree = new StatusTreeView(app, app, app);
      tree.addRoots(new RootItem[] { ref });
      tree.buildComponent();
   }

   @Test
   public void stylerColoursEntriesAndRefreshesThePanel() {
      // Placed in a validated parent, so a later invalid state shows that the styler invalidated
      // the owner's component.
      TreeLayout owner = new TreeLayout(TerminalType.INU);
      JPanel parent = new JPanel();
      parent.add(owner.getComponent());
      parent.validate();
      JComponent view = new JPanel();
      SelectionStyler styler = new SelectionStyler(view, ComponentType.FAN, owner);
      // An entry that is neither selected nor hovered starts white.
      assertEquals(Color.WHITE, view.getBackground());
      styler.setHovered(true);
      assertEquals(Theme.getColor("PrimaryThree"), view.getBackground());
      // Hovering also invalidates the owner's component so it is laid out again.
      assertFalse(parent.getComponent(0).isValid());
      styler.setSelected(true);
      assertEquals(Theme.getColor("PrimaryTwo"), view.getBackground());
      styler.setHovered(false);
      // The selection colour stays after the hover ends.
      assertEquals(Theme.getColor("PrimaryTwo"), view.getBackground());

      JComponent refView = new JPanel();
      SelectionStyler refStyler = new SelectionStyler(refView, ComponentType.RAC_REFERENCE, owner);
      // A reference starts with a fully transparent line border; hovering gives it a 2-pixel
      // PrimaryTwo border.
      assertEquals(0, ((LineBorder) refView.getBorder()).getLineColor().getAlpha());
      refStyler.setHovered(true);
      LineBorder border = (LineBorder) refView.getBorder();
      assertEquals(2, border.getThickness());
      assertEquals(Theme.getColor("PrimaryTwo"), border.getLineColor());
   }
}
