package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Shows one card per item in one or two columns and keeps at most one item selected. Arrow keys
 * and mouse selection are wired up only when keyNavigable is true.
 */
public class CardListPanel extends BasePanel {
   
   private List items;
   
   private Map cards;
   private ListItem selected;
   private CardView selectedCard;
   private Set selectionListeners; 
   private MouseListenerSet mouseListeners;
   
   private final CompositeHandler registry;
   
   private boolean keyNavigable;
   
   public CardListPanel(boolean isTwoColumns, boolean keyNavigable) {
      
      this.selectionListeners = new HashSet();
      this.cards = new HashMap();
      this.registry = new CompositeHandler();
      this.mouseListeners = new MouseListenerSet();
      this.keyNavigable = keyNavigable;
      
      registry.addHandler(new ListenerHandler());
      
      WrapLayout layout = new WrapLayout((isTwoColumns ? 2 : 1));
      layout.setSpacing(60, 6);
      setLayout(layout);
      
      setBorder( new EmptyBorder(6, 6, 6, 6));
      setOpaque(true);
      setFocusable(true);
      
      if ( keyNavigable ) {
         addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent event) {
               switch(event.getKeyCode()) {
               case KeyEvent.VK_LEFT:
               case KeyEvent.VK_RIGHT:
                  selectClosest();
                  break;
               case KeyEvent.VK_UP: 
                  selectPrevious();
                  break;
               case KeyEvent.VK_DOWN:
                  selectNext();
                  break;
               }
            }
         });
         
         mouseListeners.add( new CardMouseListener() {
            @Override
            public void handleMouseEvent(CardItem item, MouseEvent e) {
               // Only a single left-button press on an item that has a card in this panel selects
               // it. Focus is then requested so that later arrow keys reach this panel.
               if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1 && cards.get(item)!=null) {
                  select( (ListItem) item );
                  requestFocusInWindow();
               }
            }
         });
      }
   }
   
   public void setItems(List items, ItemSettings settings ) {
      this.items = items;
      rebuild(settings);
   
      // The selection survives a rebuild only if the old selected item is still a key of the
      // rebuilt card map. Otherwise it is dropped without notifying selection listeners.
      if ( cards.get(selected) != null )
         select( selected );
      else {
         selected = null;
         selectedCard = null;
      }
   }
   
   public void addListener(ControllerListener listener) {
      registry.addHandler(listener);
   }
   
   public void addMouseListener( CardMouseListener l ) {
      mouseListeners.add(l);
   }
   
   public ListItem getSelected() {
      return selected;
   }
   
   public void addSelectionListener( SelectionListener listener ) {
      selectionListeners.add(listener);      
   }

   private void rebuild(ItemSettings settings) {
      // Cards are built from scratch on every call. The new components are collected first and
      // swapped in only after removeAll.
      cards.clear();
      
      List components = new ArrayList();
      
      Iterator i = items.iterator();
      while( i.hasNext() ) {
         ListItem current = (ListItem) i.next();
         CardView card = createCard( current, settings );
         cards.put( current, card );
         components.add(card.getComponent());
      }

      removeAll();
      for (int j = 0; j < components.size(); j++) {
         add( (JComponent) components.get(j) );
      }
      repaint();
      revalidate();      
   }
   
   private CardView createCard( ListItem item, ItemSettings settings ) {
      // A new factory is made for every item, and each one gets the panel's own handler registry
      // and mouse listener set.
      final UnitComponentFactory factory = new UnitComponentFactory(registry, mouseListeners, settings);
      factory.create(item);
      
      return factory.getComponent();
   }
   
   /**
    * The item must have a card. If it has none, selectedCard becomes null and setHighlighted
    * throws. Listeners are notified even when the same item is selected again.
    */
   private void select(ListItem item) {
      if ( selectedCard != null )
         selectedCard.setHighlighted(false);
      
      selectedCard = (CardView) cards.get(item);
      selectedCard.setHighlighted(true);
      this.selected = item;
      fireSelectionChanged();
   }

   private void fireSelectionChanged() {
      Iterator i = selectionListeners.iterator();
      
      while( i.hasNext() ) {
         SelectionListener l = (SelectionListener) i.next();
         l.selectionChanged();
      }
   }
   
   /**
    * Selects the <code>ListItem</code> at the given index. If the
    * given index is out of list range, the list will clear all
    * selection, as if <code>clearSelection()</code> was called.
    * @param index the index of the <code>ListItem</code> to be
    *              selected.
    * @see #clearSelection()
    */
   public void selectIndex(int index) {
      // An index equal to or past the end clears the selection; for example, size 3 with index 3
      // clears it.
      if ( items.size() <= index ) {
         clearSelection();
      } else {
         select( (ListItem) (Selectable) items.get(index) );
      }
   }

   public void select(Selectable s) {
      assert cards.get(s) != null;
      select((ListItem) s);
   }

   public void clearSelection() {
      // Listeners are notified only if something was actually selected or highlighted.
      boolean changed = false;
      // The last card stays for the arrow keys, so it counts as highlighted only while selected.
      if ( selectedCard != null && selected != null ) {
         selectedCard.setHighlighted(false);
         changed = true;
      }
      if ( selected != null ) {
         selected = null;
         changed = true;
      }
      if ( changed ) {
         fireSelectionChanged();
      }
   }
   
   /**
    * Shows the given message in place of the cards.
    */
   public void showMessage( String message) {
      // Only the view is replaced. The card map and the selection are kept.
      removeAll();
      JLabel messageLabel = new JLabel(message);
      messageLabel.setFont(FontFactory.getMessageFont());
      add(messageLabel);
      repaint();
      revalidate();
   }
   
   /**
    * Items are matched by identity, not by equals.
    */
   private int indexOfSelected( ) {
      for( int i = 0; i < items.size(); ++i ) {
         if ( items.get(i) == selected ) {
            return i;
         }
      }
      return -1; // In case the selected object is not in the list any more.
   }
   
   private void selectPrevious() {
      // Up wraps around: with 4 items, index 0 goes to 3. With no selection it starts at the first
      // item.
      switch( indexOfSelected() ) {
         case -1: selectIndex(0); break;
         case 0: selectIndex( items.size() - 1 ); break;
         default: selectIndex( indexOfSelected() - 1 ); break; 
      }
   }
   
   /**
    * With 4 items, index 3 goes to 0. With no selection (-1), it goes to 0. With no items, index
    * 0 clears the selection, as Up does.
    */
   private void selectNext() {
      // The remainder operation will cause the correct wrap around.
      selectIndex( items.isEmpty() ? 0 : (indexOfSelected() + 1) % items.size());
   }
   
   /**
    * Left and right pick a card whose x differs from the selection. Cards above come first,
    * nearest first, then cards below. For a selection at y=100, a card at y=40 scores 60 and a
    * card at y=160 scores MAX_VALUE-60. If no card qualifies, or no card was ever selected, the
    * selection stays.
    */
   private void selectClosest() {
      if ( selectedCard == null )
         return;
      Collection keys = cards.keySet();
      Iterator i = keys.iterator();
      
      int bestYDistance = Integer.MAX_VALUE;
      ListItem best = selected;
      
      while( i.hasNext() ) {
         Selectable current = (Selectable) i.next();
         NavigableCard currentCard = (NavigableCard) cards.get(current);
         
         int xDistance = horizontalDistance( selectedCard, currentCard );
         int yDistance = verticalDistance( selectedCard, currentCard );

         // A negative distance means the card lies below the selection; rank those after the cards above.
         if ( yDistance < 0 )
            yDistance = Integer.MAX_VALUE + yDistance;
         
         // Cards in the same column, including the selected card itself, have xDistance 0 and are
         // skipped.
         if ( xDistance != 0 && yDistance < bestYDistance) {
            bestYDistance = yDistance;
            best = current;
         }
      }
      // After clearSelection there is no selection to stay on.
      if ( best != null )
         select(best);
   }

   
   /**
    * Positive when s lies to the right of c.
    */
   private int horizontalDistance( CardView s, CardView c ) {
      return s.getComponent().getLocation().x - c.getComponent().getLocation().x; 
   }
   private int verticalDistance( CardView s, CardView c ) {
      return s.getComponent().getLocation().y - c.getComponent().getLocation().y; 
   }

}
