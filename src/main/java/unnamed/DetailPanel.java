/*
 * Swing panel that shows a data model's text as read-only HTML inside a scroll pane, and hides its
 * components while the model reports it is unavailable. bind takes the model from the parameter
 * source under a single surface key. Each update event then refreshes visibility, and rewrites the
 * text only when the event comes from that model. bind must run before any event arrives, because
 * both refresh steps read the model.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Panel that shows the HTML text of a data model.
 *
 *
 */
public class DetailPanel extends Panel {

   private static final SurfaceKey panelKey = new SurfaceKey(PanelIds.DETAIL, PanelKeys.MODEL);

   private DataModel model;

   private final VisibilityControl visibility = new VisibilityControl();
   private JTextPane textPane = new JTextPane();
   private final JScrollPane scrollPane = new JScrollPane();

   /**
    * Constructor.
    */
   public DetailPanel() {
      buildLayout();
   }

   public SurfaceKey[] getKeys() {
      return new SurfaceKey[] { panelKey };
   }

   public void bind(ParameterSource params) {
      setModel((DataModel) params.get(panelKey));

      applyParameters(params);
   }

   private void setModel(DataModel model) {
      Assertions.notNull(model);

      this.model = model;
   }

   public void setActive(boolean active) {
      super.setActive(active);

      visibility.setActive(active);
   }

   public void onEvent(UpdateSource source, UpdateEvent event) {
      // Visibility is refreshed for events from every source, because availability is read from
      // the model again each time.
      updateVisibility();

      if (source == model) {
         updateText();
      }
   }

   private void updateVisibility() {
      visibility.setShown(model.isAvailable());
   }

   private void updateText() {
      // While the model is unavailable, the old text stays in the pane; the pane is hidden, not
      // cleared.
      if (model.isAvailable()) {
         textPane.setText(model.getText());
      }
   }

   private void buildLayout() {
      visibility.add(textPane);
      visibility.add(scrollPane);

      // The text pane is shown through the scroll pane's viewport, so only the scroll pane is
      // added to the layout. Its grid constraints let it fill the whole panel.
      scrollPane.getViewport().setView(textPane);
      textPane.setEditorKit(new HTMLEditorKit());
      textPane.setEditable(false);

      setLayout(new GridBagLayout());
      add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
   }
}
