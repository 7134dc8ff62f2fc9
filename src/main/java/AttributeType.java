/**
 * Shared description of an attribute type: the prefix template, the kind that selects range
 * handling, and the group.
 */
public final class AttributeType {
   /** The attribute types by index; Attribute(typeIndex, value) looks its type up here. */
   public static AttributeType[] attributeTypes;
   public int kind;
   public String prefix;
   public int group;
}
