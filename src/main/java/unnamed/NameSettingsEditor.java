/*
 * Edits a terminal name and a site name on a SettingsTarget through two menu items. addMenuItems
 * and addValueItems both add the terminal item before the site item, and applyValues reads
 * values[0] as terminal and values[1] as site, so all three must keep that order.
 */
package unnamed;

public class NameSettingsEditor extends BaseEditor {
   
   private SettingsTarget target = null;

   public NameSettingsEditor(String title, ValueProvider provider, ChangeTracker tracker, SettingsTarget target) {
      super(title, provider, tracker);

      if ( title == null ) 
         throw new NullPointerException();
      
      this.target = target;
   }

   public void addMenuItems(MenuBuilder builder) {
      builder.add( new MenuItem(getItemParent(), 'W', 0) );
      builder.add( new MenuItem(getItemParent(), 'V', 0) );
   }

   public void applyValues(Object[] values) {
      String terminalName = ( (MenuItem) values[0]).getValue();
      String siteName = ( (MenuItem) values[1]).getValue();
      
      try {
         target.setTerminalName( terminalName );
      } catch (NotFoundException e) {
         // A rejected value is passed through fixInvalidValue with the target's rule and set
         // again. This second call sits outside the try, so a NotFoundException from it
         // propagates.
         target.setTerminalName( fixInvalidValue( "Terminal name", 
                                   terminalName,
                                   target.getTerminalNameRule()));
      }
      
      try {
         target.setSiteName( siteName );
      } catch (NotFoundException e) {
         target.setSiteName( fixInvalidValue("Site name", siteName, target.getSiteNameRule()));
      }
      
      // Runs only after both names have been applied.
      refresh();
   }

   public void addValueItems(MenuBuilder builder) {
      MenuItem terminalItem = new MenuItem(getValueParent(), 'W', 0);
      terminalItem.setValue( target.getTerminalName() );
      builder.add( terminalItem );
      
      MenuItem siteItem = new MenuItem(getValueParent(), 'V', 0);
      siteItem.setValue( target.getSiteName() );
      builder.add( siteItem );
   }

}
