package app.cancelflow

/**
 * Common base of the option kinds (InfoOption, NavigateOption, ToggleOption) and Error.
 */
abstract class OptionBase
