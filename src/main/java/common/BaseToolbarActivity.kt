package common

import base.BaseActivity

/** Base of the screens under a toolbar: BaseActivity, whose layout holds the toolbar. */
open class BaseToolbarActivity : BaseActivity()
