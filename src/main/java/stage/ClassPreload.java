package stage;

/**
 * Base class of every stage table class: the row id and the sort key. BootForm builds one of each
 * class with the no-arg constructor to load it early.
 */
public class ClassPreload {
    public int id;
    public int order;

    public ClassPreload() {
    }
}
