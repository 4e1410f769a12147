package unnamed;

/**
 * Receives the attributes that an item pushes. Each implementer ignores the setters it does not
 * use.
 */
public interface NodeListener extends IndicatorReceiver {

   void setKind(ComponentType type);

   void setPolicy(ComponentPolicy policy);

   void setLabel(String label);

   void setUnits(CardItem[] units);

   void setProtection(ProtectionType protection);

   void setPrimary(boolean primary);

   void setTooltip(String tooltip);

   void setIconName(String iconName);

   void setSource(ItemSource source);

   void setOption(ItemOption key, int value);

   void setSerialNumber(String serialNumber);

   void setProductName(String productName);

   void setHardwareVersion(HardwareVersion hwVersion);

   void setStatus(boolean status);

   void setVersion(VersionInfo version);

   void setManufacturer(Manufacturer mfg, int model);
}
