package app.network;

/**
 * Declares no fields or methods, so it holds no state or behavior.
 */
class ResultCodeSwitchMapA
{

}
