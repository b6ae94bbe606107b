package animator

import androidx.recyclerview.widget.DefaultItemAnimator

/** The result list's row animation: a removed row slides up and the rows below follow. */
class ListItemAnimator : DefaultItemAnimator()
