package unnamed;

/**
 * The integer options that an item pushes to its card.
 */
public class ItemOption extends NamedEnum {

    public static final ItemOption CARD_TYPE = new ItemOption("Card type", 1);

    public static final ItemOption RING_CARD_TYPE = new ItemOption("Ring card type", 2);

    public static final ItemOption EAST_TYPE = new ItemOption("East type", 3);

    public static final ItemOption WEST_TYPE = new ItemOption("West type", 4);

    private ItemOption(String title, int code) {
        super(title, code);
    }
}
