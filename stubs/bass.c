/*
 * Stand-in for libbass, the audio library that the game's native engine links. It is not
 * rebuilt here: it plays no sound, and exists so that System.loadLibrary("bass") and the
 * engine stand-in's link against it succeed.
 */
int bass_stub_loaded(void) {
    return 1;
}
