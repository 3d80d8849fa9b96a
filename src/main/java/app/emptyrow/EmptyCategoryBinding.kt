package app.emptyrow

/**
 * The cfg_item_empty_category row has no views to bind; kind is the row type it was made for.
 */
class EmptyCategoryBinding(val kind: Int)
