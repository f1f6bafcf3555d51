package ida.base.data.properties;

/**
 * Extended Object eigenschaft mit allen verwendeten Methoden.
 */
public interface IDAProperty extends Cloneable {

   public abstract boolean isEmpty();

   public abstract String getDisplayString(boolean multiLine);

   /**
    * Redeclared public so callers can clone through the interface, since Object.clone is
    * protected.
    */
   public abstract Object clone();

}
