/*
 * Adds nothing to FileProvider; all of its behaviour is inherited.
 */
package com.oplus.community.common;

import androidx.core.content.FileProvider;

public class OPCommunityFileProvider extends FileProvider {
}
