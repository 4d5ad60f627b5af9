/*
 * Implements three RenderingStrategy choices for printing a classifier's name. SHORT and
 * FULLY_QUALIFIED print a type parameter as its bare name through the renderer. For other
 * classifiers SHORT keeps only the chain of enclosing class names, while FULLY_QUALIFIED renders
 * the full name from DescriptorUtils. CONTAINING_PATH uses getQualifiedName, which climbs owners
 * recursively up to the package.
 */
package render

import androidx.glance.appwidget.protobuf.j0_2
import descriptors.ClassDescriptor
import descriptors.ClassifierDescriptor
import descriptors.DeclarationDescriptor
import descriptors.PackageFragmentDescriptor
import descriptors.TypeParameterDescriptor
import app.evrobex.Name
import resolve.DescriptorUtils

enum class ClassifierNameRenderer : RenderingStrategy {
    SHORT {
        override fun render(classifier: ClassifierDescriptor, renderer: DescriptorRenderer): String =
            if (classifier is TypeParameterDescriptor) {
                renderer.renderName(classifier.name, false)
            } else {
                // Collect the names of the classifier and its enclosing classes, innermost first
                val qualifiedNameElements = ArrayList<Name>()
                var current: DeclarationDescriptor? = classifier
                // The do-while adds the classifier itself first; current is non-null on each pass
                // because later passes run only while it is a ClassDescriptor.
                do {
                    qualifiedNameElements.add(current!!.name)
                    current = current.containingDeclaration
                } while (current is ClassDescriptor)
                // Reversed so the outermost class comes first and the classifier itself last.
                j0_2.V(qualifiedNameElements.asReversed())
            }
    },

    FULLY_QUALIFIED {
        override fun render(classifier: ClassifierDescriptor, renderer: DescriptorRenderer): String =
            if (classifier is TypeParameterDescriptor) renderer.renderName(classifier.name, false)
            else renderer.renderFqName(DescriptorUtils.getFqName(classifier))
    },

    CONTAINING_PATH {
        override fun render(classifier: ClassifierDescriptor, renderer: DescriptorRenderer): String = getQualifiedName(classifier)
    };

    companion object {
        @JvmStatic
        fun getQualifiedName(classifier: ClassifierDescriptor): String {
            val id = j0_2.U(classifier.name)
            if (classifier is TypeParameterDescriptor) return id

            // A package owner supplies its path segments and a class owner its own qualified name;
            // an empty prefix or any other kind of owner leaves just id, otherwise the result is
            // prefix, a dot, then id.
            return when (val owner = classifier.containingDeclaration) {
                is PackageFragmentDescriptor -> j0_2.V(owner.fqName.toUnsafe().pathSegments())
                is ClassDescriptor -> getQualifiedName(owner)
                else -> null
            }
                ?.takeIf(String::isNotEmpty)
                ?.let { "$it.$id" }
                ?: id
        }
    }
}
