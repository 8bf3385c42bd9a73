// The Android build steps that Maven has no plugin for here (run by gmavenplus in `initialize`):
// 1. each AAR dependency is unpacked and its classes.jar handed on to the later plugins as that
//    artifact's file, on the class paths;
// 2. Debian's aapt merges the app's and the libraries' resources into the resource apk and writes
//    the libraries' R classes (the app's R.java is committed and keeps its numbers: res/values/public.xml);
// 3. Robolectric's test_config.properties points at the manifest and that apk;
// 4. the sources on the pom's exclude list stay out of the build; stubs/android joins it.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.language = 'java'

def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { it << z.getInputStream(e) }
        }
    }
}

// Debian's aapt (API 29 framework) stops on the short <id name=.../> form, on -v30 and later
// folders and on androidx.core's android:lStar: rewrite or drop those.
def fixRes = { File res ->
    res.eachDir { d ->
        def m = d.name =~ /-v(\d+)$/
        if (m.find() && (m.group(1) as int) >= 30 && !d.name.startsWith('layout')) { d.deleteDir(); return }
        if (!d.name.startsWith('values')) return
        d.eachFileMatch(~/.*\.xml/) { f ->
            def text = f.text
            def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .readLines().findAll { !it.contains('android:lStar') }.join('\n')
            if (fixed != text) f.text = fixed
        }
    }
}

def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.exists()) fixRes(res)
    }
    def res = new File(dir, 'res')
    def rTxt = new File(dir, 'R.txt')
    if (res.exists() || (rTxt.exists() && rTxt.length() > 0)) {
        if (res.exists()) resDirs << res
        def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
        if (pkg.find()) packages << pkg.group(1)
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.artifactHandler = handler
        a.file = classes
    }
}

def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--non-constant-id', '-m',
           '-M', manifest.path, '-I', project.properties['aapt.android.jar'],
           '-S', new File(base, 'src/main/res').path] +
        resDirs.collectMany { ['-S', it.path] } +
        ['-F', apk.path, '-J', rDir.path, '--extra-packages', packages.unique().join(':')]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${err}")
new File(rDir, 'com/pelrinex/weather/R.java').delete()
project.addCompileSourceRoot(rDir.path)
// The device stand-ins of stubs/ (used only under the stand-in setting).
project.addCompileSourceRoot(new File(base, 'stubs/android').path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=com.pelrinex.weather
"""

def excludes = (binding.hasVariable('excludes') ? binding.getVariable('excludes') : '').split(/\s+/).findAll { it }
if (excludes) {
    def src = new File(base, 'src/main/java')
    def copy = new File(target, 'src-main')
    copy.deleteDir()
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = src.toPath().relativize(f.toPath()).toString()
        if (rel in excludes) return
        def to = new File(copy, rel)
        to.parentFile.mkdirs()
        to.bytes = f.bytes
    }
    project.compileSourceRoots.remove(src.path)
    project.compileSourceRoots.add(0, copy.path)
}
