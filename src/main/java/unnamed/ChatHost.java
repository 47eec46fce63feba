package unnamed;

public interface ChatHost extends ChatCallbacks, EventCallbacks {

}
