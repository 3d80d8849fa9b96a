package databinding

/**
 * Made when the hearing test's views (layout cst_hearing_calibration_layout) have all been found;
 * the fragment keeps the views itself.
 */
class CstHearingCalibrationLayoutBinding
