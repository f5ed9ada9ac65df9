package app.collections2;

/**
 * Two-way choice between saving and unsaving.
 */
enum SaveAction {
   Save,
   Unsave
}
