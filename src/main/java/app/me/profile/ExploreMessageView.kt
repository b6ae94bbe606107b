package app.me.profile

import rows.RowItem
import zalnoren.bratenia.cyritro.sleep.R

class ExploreMessageView : RowItem(R.id.explore_message_tv) {

}
