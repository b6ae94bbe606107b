package gg

object NotificationIds {
    /** The id under which a scene's reminder notification is posted: the scene's own id. */
    @JvmStatic
    fun fromSceneId(sceneId: Int): Int = sceneId
}
