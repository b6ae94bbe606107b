package lib.explore.core.event;

/** A module's click event (modules here read none). */
public class ClickEvent {
}
