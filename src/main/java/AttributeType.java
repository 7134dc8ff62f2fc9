/**
 * Shared description of an attribute type: the prefix template, the kind that selects range
 * handling, and the group.
 */
public final class AttributeType {
   public int kind;
   public String prefix;
   public int group;
}
