package unnamed;

/**
 * The port configuration of a plug-in, by port row (the port number less one).
 */
public interface ConfigModel extends Model, Watchable {

    int getPortCount();

    PortFunction[] getFunctions();

    TypeOption[] getTypes();

    PortValue getValue(int row);

    void setValue(int row, PortValue value);

    ValueRange getRange(int row);

    void setRange(int row, ValueRange range);

    ValueRange getLimit(int row);

    void setLimit(int row, ValueRange limit);

    Units getUnits(int row);

    void setUnits(int row, Units units);

    int getIndex(int row);

    /**
     * @throws IllegalArgumentException if the port can not take the index
     */
    void setIndex(int row, int index);

    int[] getAvailableIndexes(int row);

    boolean acceptsIndex(int row, int index);

    TypeOption getType(int row);

    void setType(int row, TypeOption type);

    PortMode getMode(int row);

    void setMode(int row, PortMode mode);

    boolean isCommissioned(int row);

    void setCommissioned(int row, boolean commissioned);

    String getName(int row);

    void setName(int row, String name);

    PortFunction getFunction(int row);

    void setFunction(int row, PortFunction function);
}
