package app.journal

/** Names the event that hands the week page the saved nights again (its class name is the event's key). */
class UserDataEvent
