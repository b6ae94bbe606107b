package actions

/** What a screen asks its view model to do: 1 open the score's explanation, 2 reload once the user is back. */
class UiAction(val code: Int)
