package unnamed;

import javax.swing.Icon;

/**
 * An item of equipment status that can be shown as an icon with a description.
 */
public interface EquipmentItem {

   Icon getIcon();

   String getDescription();
}
