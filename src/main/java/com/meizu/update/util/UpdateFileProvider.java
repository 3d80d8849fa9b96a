/*
 * Empty FileProvider subclass that inherits all of its behaviour unchanged.
 */
package com.meizu.update.util;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
