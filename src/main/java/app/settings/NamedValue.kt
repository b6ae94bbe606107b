package app.settings

class NamedValue(val value: String){
}
