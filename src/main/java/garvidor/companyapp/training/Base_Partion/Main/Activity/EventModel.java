/*
 * Pairs an event kind from the single-value TYPE_MODEL enum with an untyped payload, both
 * changeable through setters; a reader must cast getObject() to whatever type the sender stored.
 */
package garvidor.companyapp.training.Base_Partion.Main.Activity;

public class EventModel {
    private TYPE_MODEL type;
    private Object object;

    public EventModel(TYPE_MODEL type, Object object) {
        this.type = type;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public TYPE_MODEL getType() {
        return type;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setType(TYPE_MODEL type) {
        this.type = type;
    }

    public enum TYPE_MODEL {
        intent_camera
    }
}
